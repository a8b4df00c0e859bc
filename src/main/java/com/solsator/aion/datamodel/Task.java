package com.solsator.aion.datamodel;

/**
 * A care-plan task of a client. The status stays null until the aide answers: "1" yes, "0" no,
 * "2" rejected.
 */
public class Task {
    private String taskId;
    private String taskName;
    private String taskCategory;
    private String carePlanId;
    private String taskStatus;

    public Task(String taskId, String taskName, String taskCategory, String carePlanId) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.taskCategory = taskCategory;
        this.carePlanId = carePlanId;
    }

    public String getTaskId() { return taskId; }

    public String getTaskName() { return taskName; }

    public String getTaskCategory() { return taskCategory; }

    public String getCarePlanId() { return carePlanId; }

    public String getTaskStatus() { return taskStatus; }

    public void setTaskStatus(String taskStatus) { this.taskStatus = taskStatus; }
}
