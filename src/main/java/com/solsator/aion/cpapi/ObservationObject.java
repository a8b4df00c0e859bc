/*
 * Holds one observation's question text, early-warning id and status, built either from a JSON
 * object, where absent keys default to "" and "0", or copied field by field from a stored
 * Observation.
 */
package com.solsator.aion.cpapi;

import android.content.Context;

import com.solsator.aion.datamodel.Observation;

import org.json.JSONException;
import org.json.JSONObject;

public class ObservationObject {
    private Context context;

    public String question;
    public String earlyWarningID;
    public String status;


    ObservationObject(Context context, JSONObject jsonObject) {
        this.context = context;
        try {

            question = jsonObject.has("question") ?  jsonObject.getString("question") : "";
            earlyWarningID = jsonObject.has("earlyWarningID") ?  jsonObject.getString("earlyWarningID") : "0";
            // The JSON path ignores any status key and always starts at "0"; only the stored
            // Observation supplies its own status.
            status = "0";



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ObservationObject (Context context, Observation obs) {
        this.context = context;
        question = obs.getQuestion();
        earlyWarningID = obs.getEarlyWarningId();
        status = obs.getStatus();
    }


}
