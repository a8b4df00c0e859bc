/*
 * RecyclerView adapter that shows one row per observation, with its question text and a yes/no
 * toggle. A status of "1" means yes, "0" means no and null means unanswered. Binding sets the
 * toggle from the stored status. Each holder's listener writes the user's choice back into the
 * Observation object at the holder's current position and then schedules a rebind of that row. The
 * adapter keeps a reference to the caller's list, so these answers end up in the caller's own
 * objects.
 */
package com.solsator.aion;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solsator.aion.datamodel.Observation;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.List;

public class ObservationAdapter extends RecyclerView.Adapter<ObservationAdapter.ObservationViewHolder> {
    /**
     * Reading and writing go through this reference, so the caller sees status changes made by the
     * toggles.
     */
    private List<Observation> observationList;

    public ObservationAdapter(List<Observation> observationList) {
        this.observationList = observationList;
    }

    @NonNull
    @Override
    public ObservationAdapter.ObservationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.observation_row, parent, false);
        return new ObservationViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ObservationViewHolder holder, int position) {
        Observation observation = this.observationList.get(position);
        holder.bind(observation);
    }

    @Override
    public int getItemCount() {
        return this.observationList.size();
    }

    public class ObservationViewHolder extends RecyclerView.ViewHolder {
        TextView observationQuestion;
        MaterialButtonToggleGroup observationResponse;

        public ObservationViewHolder(@NonNull View itemView) {
            super(itemView);
            observationQuestion = itemView.findViewById(R.id.observation_question);
            observationResponse = itemView.findViewById(R.id.observation_response);
            // The listener is added once per holder, and holders are reused for different rows, so
            // the row is looked up by getAdapterPosition when the event fires rather than captured
            // when it is added.
            observationResponse.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
                @Override
                public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                    if (isChecked) {
                        Observation observation = observationList.get(getAdapterPosition());
                        if (checkedId == R.id.button_observation_yes) {
                            observation.setStatus("1");
                        } else if (checkedId == R.id.button_observation_no) {
                            observation.setStatus("0");
                        }
                        // Posting delays the rebind until the toggle group has finished
                        // dispatching the current check change, instead of changing the row from
                        // inside its own listener.
                        group.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(getAdapterPosition());
                            }
                        });
                    }
                }
            });
        }

        public void bind(Observation observation) {
            this.observationQuestion.setText(observation.getQuestion());
            if (observation.getStatus() != null) {
                if (observation.getStatus().equals("0")) {
                    this.observationResponse.check(R.id.button_observation_no);
                    Log.i("Info", "Changed NO");
                } else if (observation.getStatus().equals("1")) {
                    this.observationResponse.check(R.id.button_observation_yes);
                    Log.i("Info", "Changed YES");
                }
            } else {
                // Clearing a reused holder keeps it from showing the previous row's answer; the
                // listener ignores the unchecked events this produces.
                this.observationResponse.clearChecked();
            }
        }
    }
}
