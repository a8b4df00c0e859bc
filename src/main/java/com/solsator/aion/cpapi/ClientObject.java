/*
 * Turns one client JSON object into a client view model made of plain string fields. Each absent
 * key gets a fixed default, and the birthday text is parsed into a Date. The street, city, state
 * and zip are joined into addressComplete. Each element of the tasks array becomes a TaskObject
 * appended to tasks. VisitObject calls the JSON constructor for the client nested inside each
 * visit.
 */
package com.solsator.aion.cpapi;

import android.content.Context;

import com.solsator.aion.datamodel.Client;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientObject {

    public String clientID;
    public String firstName;
    public String lastName;
    public String address1;
    public String address2;
    public String city;
    public String state;
    public String zip;
    public String locationLat;
    public String locationLon;
    public String phone;
    public String addressComplete;
    public Date birthday;
    /**
     * Starts as an empty list so callers can iterate it even when the JSON has no tasks key.
     */
    public List<TaskObject> tasks = new ArrayList<>();
    public List<ObservationObject> observations = new ArrayList<>();
    private Context context;


    ClientObject(Context context, JSONObject jsonObject) {
        this.context = context;
        // A JSONException is swallowed below and stops parsing at that step, so every field after
        // it, including tasks, keeps its default. A birthday that does not parse stays null.
        try {

            // When reached, an absent key gives "0" for the id and "" for the other strings rather
            // than null, so the joins and displays that follow never meet a null here.
            clientID = jsonObject.has("clientId") ?  jsonObject.getString("clientId") : "0";
            firstName = jsonObject.has("firstName") ? jsonObject.getString("firstName") : "";
            lastName = jsonObject.has("lastName") ? jsonObject.getString("lastName") : "";
            address1 = jsonObject.has("address1") ? jsonObject.getString("address1") : "";
            address2 = jsonObject.has("address2") ? jsonObject.getString("address2") : "";
            city = jsonObject.has("city") ? jsonObject.getString("city") : "";
            state = jsonObject.has("state") ? jsonObject.getString("state") : "";
            zip = jsonObject.has("zip") ? jsonObject.getString("zip") : "";
            locationLat = jsonObject.has("locationLat") ? jsonObject.getString("locationLat") : "";
            locationLon = jsonObject.has("locationLon") ? jsonObject.getString("locationLon") : "";
            phone = jsonObject.has("phone") ? jsonObject.getString("phone") : "";

            if (jsonObject.has("birthday")) {
                // DateFormat.parse reads from the start of the text and ignores anything after the
                // match, so a value with trailing fractional seconds or a zone suffix still
                // parses, in the device's default time zone. Text that does not begin with this
                // shape throws ParseException.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try {
                    birthday = simpleDateFormat.parse(jsonObject.getString("birthday"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // address2 is left out and the parts are joined with single spaces, so "A", "B", "C"
            // and "D" give "A B C D". An empty city leaves a double space between street and
            // state.
            addressComplete = address1 + " " + city + " " + state + " " + zip;

            //Lets loop through task objects and add


            if (jsonObject.has("tasks")) {
                JSONArray jsonTaskArray = jsonObject.getJSONArray("tasks");
                for (int i = 0; i < jsonTaskArray.length(); i++) {
                    // getJSONObject throws for an element that is not an object, which jumps to
                    // the outer catch and keeps the tasks already added.
                    JSONObject jsonInnerObject = jsonTaskArray.getJSONObject(i);
                    TaskObject taskObject = new TaskObject(context, jsonInnerObject);
                    if (!Objects.isNull(taskObject)) {
                        tasks.add(taskObject);
                    }
                }
            }


        } catch (JSONException e) {
        }

    }

    ClientObject (Context context, Client clientDb) {
        this.context = context;
    }


}
