/*
 * Holds one task's care-plan id, category, id, name and status as strings. It is filled either
 * from one element of a client's JSON tasks array or copied from a stored Task.
 */
package com.solsator.aion.cpapi;

import android.content.Context;

import com.solsator.aion.datamodel.Task;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskObject {
    private Context context;

    public String carePlanID;
    public String taskCategory;
    public String taskId;
    public String taskName;
    public String taskStatus;


    TaskObject(Context context, JSONObject jsonObject) {
        this.context = context;
        try {

            // Absent keys fall back to "0" for the ids and to "Uncategorized" or "Unnamed" for the
            // labels. taskStatus is not read on this path and stays null.
            carePlanID = jsonObject.has("carePlanID") ?  jsonObject.getString("carePlanID") : "0";
            taskCategory = jsonObject.has("taskCategory") ?  jsonObject.getString("taskCategory") : "Uncategorized";
            taskId = jsonObject.has("taskId") ?  jsonObject.getString("taskId") : "0";
            taskName = jsonObject.has("taskName") ?  jsonObject.getString("taskName") : "Unnamed";

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    TaskObject (Context context, Task task) {
        this.context = context;
        carePlanID = task.getCarePlanId();
        taskCategory = task.getTaskCategory();
        taskId = task.getTaskId();
        taskName = task.getTaskName();
        taskStatus = task.getTaskStatus();
    }


}
