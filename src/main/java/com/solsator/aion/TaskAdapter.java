/*
 * Shows a list of tasks, each with a three-way toggle, and writes the chosen toggle straight back
 * into the Task object in the list as a status string. The holder's listener updates the model and
 * then requests a rebind, while bind reads the status back and checks the matching button. This
 * keeps model and toggle in step as holders are recycled.
 */
package com.solsator.aion;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsator.aion.datamodel.Task;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    /**
     * Held by reference, so status edits land on the same Task objects the caller passed in.
     */
    private List<Task> taskList;

    public TaskAdapter(List<Task> taskList) {
        this.taskList = taskList;
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView taskCategory;
        TextView taskDescription;
        MaterialButtonToggleGroup taskStatus;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            taskCategory = itemView.findViewById(R.id.task_category);
            taskDescription = itemView.findViewById(R.id.task_name);
            taskStatus = itemView.findViewById(R.id.task_status);

            // Registered once per holder, so this one listener serves every task the holder is
            // later bound to and looks the task up by the holder's current adapter position.
            taskStatus.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
                @Override
                public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                    if (isChecked) {  // Check if the button is checked.
                        Task task = taskList.get(getAdapterPosition());
                        // Status codes are "1" for yes, "0" for no and "2" for rejected; bind maps
                        // them back to buttons the same way.
                        if(checkedId == R.id.button_yes){
                            task.setTaskStatus("1");
                        }else if(checkedId == R.id.button_no){
                            task.setTaskStatus("0");
                        }else if(checkedId == R.id.button_rejected){
                            task.setTaskStatus("2");
                        }
                        // Post a Runnable to notify changes after the layout pass has completed.
                        group.post(new Runnable() {
                            @Override
                            public void run() {
                                // Now it should be safe to call notifyItemChanged.
                                notifyItemChanged(getAdapterPosition());
                            }
                        });
                    }
                }
            });
        }

        public void bind(Task task) {
            taskCategory.setText(task.getTaskCategory());
            taskDescription.setText(task.getTaskName());
            // A null status clears the group; any value other than "0", "1" or "2" leaves the
            // group's current check as it is.
            if(task.getTaskStatus() != null) {
                if (task.getTaskStatus().equals("0")) {
                    taskStatus.check(R.id.button_no);
                    Log.i("Info", "Changed NO");
                } else if (task.getTaskStatus().equals("1")) {
                    taskStatus.check(R.id.button_yes);
                    Log.i("Info", "Changed YES");
                } else if (task.getTaskStatus().equals("2")) {
                    taskStatus.check(R.id.button_rejected);
                    Log.i("Info", "Changed REJECTED");
                }
            }else{
                taskStatus.clearChecked();
            }
        }
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_row, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Task task = taskList.get(position);
        holder.bind(task);
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }
}
