/*
 * Room converters between a task list and its JSON text: fromTasks and Client.getJSONObject both
 * write through toJSONArray, and toTasks rebuilds Task objects from that text, statuses included.
 */
package com.solsator.aion.datamodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a client's tasks in the client_tasks column as a JSON array. A null list is stored as
 * NULL and read back as an empty list.
 */
public class TaskTypeConverter {

    public String fromTasks(List<Task> tasks) {
        // Null stays NULL in the column, unlike toJSONArray, which writes an empty array for it.
        if (tasks == null) {
            return null;
        }
        try {
            return toJSONArray(tasks).toString();
        } catch (JSONException e) {
            // Wrapped unchecked, since the method declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public List<Task> toTasks(String value) {
        List<Task> tasks = new ArrayList<>();
        if (value == null) {
            return tasks;
        }
        try {
            // Text that is not a JSON array, or holds an element that is not an object, throws
            // JSONException and ends in an IllegalStateException.
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Keys left out on write because their value was null come back as null through
                // optString's fallback.
                Task task = new Task(obj.optString("taskId", null), obj.optString("taskName", null),
                        obj.optString("taskCategory", null), obj.optString("carePlanId", null));
                // The status is not a constructor argument, so it is restored here; an unanswered
                // task comes back with a null status.
                task.setTaskStatus(obj.optString("taskStatus", null));
                tasks.add(task);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return tasks;
    }

    /**
     * Package-private so Client writes tasks the same way; each element holds the five Task
     * fields, and an unanswered task simply lacks "taskStatus".
     */
    static JSONArray toJSONArray(List<Task> tasks) throws JSONException {
        JSONArray array = new JSONArray();
        if (tasks != null) {
            for (Task t : tasks) {
                JSONObject obj = new JSONObject();
                obj.put("taskId", t.getTaskId());
                obj.put("taskName", t.getTaskName());
                obj.put("taskCategory", t.getTaskCategory());
                obj.put("carePlanId", t.getCarePlanId());
                obj.put("taskStatus", t.getTaskStatus());
                array.put(obj);
            }
        }
        return array;
    }
}
