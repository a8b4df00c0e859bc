/*
 * Holds one client's contact, address, location and task list as plain mutable fields, and writes
 * them all to a JSONObject for storage. The task list is shared by reference, so answers set on
 * Task objects taken from getTasks belong to this client and are written out by the next
 * getJSONObject.
 */
package com.solsator.aion.datamodel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client of a visit. It is stored in the client_* columns of the visit's row, its tasks
 * through TaskTypeConverter.
 */
public class Client {
    /**
     * Stays 0 unless setId is called; getJSONObject writes it even then.
     */
    private int id;
    private String firstName;
    private String lastName;
    private String phone;
    private String address1;
    private String address2;
    private String birthday;
    private String city;
    private String state;
    private String zip;
    private String locationLat;
    private String locationLon;
    private List<Task> tasks;

    /**
     * Empty client, filled in through the setters.
     */
    public Client() {}

    /**
     * Leaves id at 0 and address2, locationLat, locationLon and tasks at null; those need their
     * setters.
     */
    public Client(String firstName, String lastName, String phone, String address1,
                  String birthday, String city, String state, String zip) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.address1 = address1;
        this.birthday = birthday;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    /**
     * Full record for storage; the tasks are listed with their answers.
     */
    public JSONObject getJSONObject() throws JSONException {
        // org.json's put drops the key when the value is null, so fields never set are absent from
        // the result rather than stored as null.
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("firstName", firstName);
        obj.put("lastName", lastName);
        obj.put("phone", phone);
        obj.put("address1", address1);
        obj.put("address2", address2);
        obj.put("birthday", birthday);
        obj.put("city", city);
        obj.put("state", state);
        obj.put("zip", zip);
        obj.put("locationLat", locationLat);
        obj.put("locationLon", locationLon);
        // toJSONArray turns a null task list into an empty array, so the "tasks" key is always
        // present, each task carrying its status when it has one.
        obj.put("tasks", TaskTypeConverter.toJSONArray(tasks));
        return obj;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getFirstName() { return firstName; }

    public void setFirstName(String firstName) { this.firstName = firstName; }

    public String getLastName() { return lastName; }

    public void setLastName(String lastName) { this.lastName = lastName; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getAddress1() { return address1; }

    public void setAddress1(String address1) { this.address1 = address1; }

    public String getAddress2() { return address2; }

    public void setAddress2(String address2) { this.address2 = address2; }

    public String getBirthday() { return birthday; }

    public void setBirthday(String birthday) { this.birthday = birthday; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getState() { return state; }

    public void setState(String state) { this.state = state; }

    public String getZip() { return zip; }

    public void setZip(String zip) { this.zip = zip; }

    public String getLocationLat() { return locationLat; }

    public void setLocationLat(String locationLat) { this.locationLat = locationLat; }

    public String getLocationLon() { return locationLon; }

    public void setLocationLon(String locationLon) { this.locationLon = locationLon; }

    /**
     * Returns the held list, not a copy; answers written into its Task objects change this client.
     */
    public List<Task> getTasks() { return tasks; }

    /**
     * Keeps the given list itself, so later changes by the caller show through here.
     */
    public void setTasks(List<Task> tasks) { this.tasks = tasks; }
}
