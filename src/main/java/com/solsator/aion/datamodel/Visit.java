/*
 * Holds one scheduled visit (its times, status, clock-in/out data, client and observations) and
 * turns it into two JSON shapes. getJSONObject writes the stored fields plus the client's JSON,
 * with the observations nested inside it. getJSONEndpointObject builds an upload payload whose
 * fields depend on which clock times are filled. Both methods iterate client and observations
 * without a null check, so both must be set first. getJSONEndpointObject also writes a "5000"
 * default into null distance fields, and later getters and getJSONObject show that default.
 */
package com.solsator.aion.datamodel;

import com.solsator.aion.helpers.CFDateFormat;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Visit {
    /**
     * Local numeric key, separate from the String visitId. No constructor sets it, and neither
     * JSON method writes it.
     */
    private int id;
    private String aideId;
    private String visitId;
    private String startTime;
    private String endTime;
    private String productName;
    private String statusId;
    private String statusLongName;
    private String statusShortName;
    private String clockInTime;
    private String clockOutTime;
    private String clockInLocation;
    private String clockOutLocation;
    /**
     * Distances are kept as strings and parsed with Float.parseFloat only in the endpoint payload,
     * so a non-numeric value makes that method throw NumberFormatException.
     */
    private String clockInDistance;
    private String clockOutDistance;
    private String specialNotes;
    /**
     * Wrapper Booleans may be null. The two synced flags are only stored and go into neither JSON
     * object.
     */
    private Boolean syncedClockIn;
    private Boolean syncedClockOut;
    private Boolean isCouples;
    private Boolean isPrimary;
    private String couplesId;
    private Client client;
    /**
     * Must be non-null before either JSON method runs, since both loop over it.
     */
    private List<Observation> observations;

    public Visit() {}

    /**
     * Sets only the schedule and status fields. The clock fields, client and observations stay
     * null until their setters are called.
     */
    public Visit(String aideId, String visitId, String startTime, String endTime,
                 String productName, String statusId, String statusLongName, String statusShortName) {
        this.aideId = aideId;
        this.visitId = visitId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.productName = productName;
        this.statusId = statusId;
        this.statusLongName = statusLongName;
        this.statusShortName = statusShortName;
    }

    /**
     * Picks one of three payload shapes. It sends notes only when neither clock time is set and
     * notes are non-empty. It sends a full clock-in/clock-out payload when a clock-out time
     * exists, and a clock-in payload otherwise. visitId and aideId go through Integer.parseInt, so
     * they must be numeric strings in every shape.
     */
    public JSONObject getJSONEndpointObject() throws JSONException {
        JSONObject obj = new JSONObject();
        // Activity String
        String activityString = "";
        // Each task with a non-null status adds "id:status,". For example, task 7 "done" and task
        // 9 with null status give "7:done,", trailing comma included. This runs before the branch
        // is chosen, so a client is needed even for a notes-only upload.
        for ( Task t : client.getTasks() ) {
            String taskId = t.getTaskId();
            String taskStatus = t.getTaskStatus();
            if ( taskStatus != null ) {
                activityString += taskId + ":" + taskStatus + ",";
            }
        }
        // Early Warning String
        String earlyWarningString = "";
        String status;
        // Keeps ids of observations whose status is exactly "1". Ids 3 and 5 with statuses "1" and
        // "0" give "3,". Only the clock-out shape sends this string.
        for ( Observation o : observations ) {
            String earlyWarningId = o.getEarlyWarningId();
            status = o.getStatus();
            // Only 1's
            if ( status != null && status.equals("1") ) {
                earlyWarningString += earlyWarningId + ",";
            }
        }

        String in = clockInTime;
        String out = clockOutTime;
        CFDateFormat dateF = new CFDateFormat();
        if ( in == null ) {
            in = "";
        }
        // Only a non-empty clock-in time is reformatted through CFDateFormat; a missing one is
        // sent as an empty string.
        if ( in.length() != 0 ) {
            in = dateF.getEndpointFriendlyDateFromStringDate(in);
        }
        // The default is written back to the field, not a local, so it persists after this call.
        if ( clockInDistance == null ) {
            clockInDistance = "5000";
        }

        // Both times empty with notes present sends just the two ids, the notes and the
        // origination tag.
        if ( ( clockInTime == null || clockInTime.length() == 0 ) &&
                (  clockOutTime == null || clockOutTime.length() == 0 ) &&
                ! specialNotes.isEmpty() ) {
            obj.put("visitIDF", Integer.parseInt(visitId));
            obj.put("aideIDF", Integer.parseInt(aideId));
            obj.put("notes", specialNotes);
            obj.put("origination", "Aion Android");
        } else if ( clockOutTime != null && clockOutTime.length() != 0 ) {
            // Reached only when a clock-out time exists. The clock-out distance gets the same
            // written-back default as clock-in.
            if ( clockOutDistance == null ) {
                clockOutDistance = "5000";
            }
            if ( out == null ) {
                out = "";
            }
            if ( out.length() != 0 ) {
                out = dateF.getEndpointFriendlyDateFromStringDate(out);
            }

            obj.put("visitIDF", Integer.parseInt(visitId));
            obj.put("aideIDF", Integer.parseInt(aideId));
            obj.put("timeIn", in);
            obj.put("timeInGeoDistance", Float.parseFloat(clockInDistance));
            obj.put("timeOut", out);
            obj.put("timeOutGeoDistance", Float.parseFloat(clockOutDistance));
            obj.put("activityIDString", activityString);
            // Both timed shapes send empty notes; only the notes-only shape carries specialNotes.
            obj.put("notes", "");
            obj.put("earlyWarningIDString", earlyWarningString);
            obj.put("origination", "Aion Android");
        } else {
            // Reached with a clock-in time but no clock-out time, or with no times and empty
            // notes, in which case timeIn is an empty string. Early warnings are always sent empty
            // here.
            obj.put("visitIDF", Integer.parseInt(visitId));
            obj.put("aideIDF", Integer.parseInt(aideId));
            obj.put("timeIn", in);
            obj.put("timeInGeoDistance", Float.parseFloat(clockInDistance));
            obj.put("activityIDString", activityString);
            obj.put("notes", "");
            obj.put("earlyWarningIDString", "");
            obj.put("origination", "Aion Android");
        }
        return obj;
    }
    /**
     * Writes every stored field except id and the synced flags. org.json drops keys whose value is
     * null, so unset fields are absent rather than null. The status id key is "statusID", unlike
     * the field's casing.
     */
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("visitId", visitId);
        obj.put("aideId", aideId);
        obj.put("statusID", statusId);
        obj.put("statusShortName", statusShortName);
        obj.put("statusLongName", statusLongName);
        obj.put("clockInTime", clockInTime);
        obj.put("clockOutTime", clockOutTime);
        obj.put("clockInDistance", clockInDistance);
        obj.put("clockOutDistance", clockOutDistance);
        obj.put("clockInLocation", clockInLocation);
        obj.put("clockOutLocation", clockOutLocation);
        obj.put("startTime", startTime);
        obj.put("endTime", endTime);
        obj.put("specialNotes", specialNotes);
        obj.put("productName", productName);
        obj.put("isCouples", isCouples);
        obj.put("isPrimary", isPrimary);
        obj.put("couplesId", couplesId);
        // add client
        JSONObject clientObj = client.getJSONObject();
        // add observations
        JSONArray obsArray = new JSONArray();
        // Observations go under the client object's "observations" key, not at the top level of
        // the visit object.
        for ( Observation o : observations ) {
            obsArray.put(o.getJSONObject());
        }
        clientObj.put("observations", obsArray);
        obj.put("client", clientObj);
        return obj;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getAideId() {
        return aideId;
    }

    public void setAideId(String aideId) {
        this.aideId = aideId;
    }

    /**
     * Can return "5000" even if never set, once getJSONEndpointObject has run.
     */
    public String getClockInDistance() {
        return clockInDistance;
    }

    public void setClockInDistance(String clockInDistance) {
        this.clockInDistance = clockInDistance;
    }

    public String getClockInLocation() {
        return clockInLocation;
    }

    public void setClockInLocation(String clockInLocation) {
        this.clockInLocation = clockInLocation;
    }

    public String getClockInTime() {
        return clockInTime;
    }

    public void setClockInTime(String clockInTime) {
        this.clockInTime = clockInTime;
    }

    public String getClockOutDistance() {
        return clockOutDistance;
    }

    public void setClockOutDistance(String clockOutDistance) {
        this.clockOutDistance = clockOutDistance;
    }

    public String getClockOutLocation() {
        return clockOutLocation;
    }

    public void setClockOutLocation(String clockOutLocation) {
        this.clockOutLocation = clockOutLocation;
    }

    public String getClockOutTime() {
        return clockOutTime;
    }

    public void setClockOutTime(String clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    public String getStartTime() { return startTime; }

    public void setStartTime(String startTime) { this.startTime = startTime; }

    public String getEndTime() { return endTime; }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public String getSpecialNotes() { return specialNotes; }

    public void setSpecialNotes(String specialNotes) { this.specialNotes = specialNotes; }

    public String getStatusId() { return statusId; }

    public void setStatusId(String statusId) { this.statusId = statusId; }

    public String getStatusLongName() { return statusLongName; }

    public void setStatusLongName(String statusLongName) { this.statusLongName = statusLongName; }

    public String getStatusShortName() { return statusShortName; }

    public void setStatusShortName(String statusShortName) { this.statusShortName = statusShortName; }

    public Boolean getSyncedClockIn() { return syncedClockIn; }

    public void setSyncedClockIn(Boolean syncedClockIn) { this.syncedClockIn = syncedClockIn; }

    public Boolean getSyncedClockOut() { return syncedClockOut; }

    public void setSyncedClockOut(Boolean syncedClockOut) { this.syncedClockOut = syncedClockOut; }

    public Boolean getIsCouples() {
        return isCouples;
    }

    public void setIsCouples(Boolean isCouples) {
        this.isCouples = isCouples;
    }

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(Boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

    public String getCouplesId() {
        return couplesId;
    }

    public void setCouplesId(String couplesId) {
        this.couplesId = couplesId;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public List<Observation> getObservations() {
        return observations;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in both JSON methods.
     */
    public void setObservations(List<Observation> observations) {
        this.observations = observations;
    }

}
