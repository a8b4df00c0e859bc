package com.solsator.aion.datamodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a visit's observations in the observations column as a JSON array of
 * Observation.getJSONObject. A null list is stored as NULL and read back as an empty list.
 */
public class ObservationTypeConverter {

    public String fromObservations(List<Observation> observations) {
        if (observations == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();
            for (Observation o : observations) {
                array.put(o.getJSONObject());
            }
            return array.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Observation> toObservations(String value) {
        List<Observation> observations = new ArrayList<>();
        if (value == null) {
            return observations;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                observations.add(new Observation(obj.optString("earlyWarningId", null),
                        obj.optString("question", null), obj.optString("status", null)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return observations;
    }
}
