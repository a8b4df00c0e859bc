/*
 * Holds one early-warning question and its answer; only the status can change after construction,
 * and getJSONObject gives the form ObservationTypeConverter stores.
 */
package com.solsator.aion.datamodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One early-warning question of a visit, answered "1" yes or "0" no.
 */
public class Observation {
    private String earlyWarningId;
    private String question;
    private String status;

    public Observation(String earlyWarningId, String question, String status) {
        this.earlyWarningId = earlyWarningId;
        this.question = question;
        this.status = status;
    }

    /**
     * put leaves out keys whose value is null, and the converter reads a missing key back as null.
     */
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("earlyWarningId", earlyWarningId);
        obj.put("question", question);
        obj.put("status", status);
        return obj;
    }

    public String getEarlyWarningId() { return earlyWarningId; }

    public String getQuestion() { return question; }

    public String getStatus() { return status; }

    public void setStatus(String status) { this.status = status; }
}
