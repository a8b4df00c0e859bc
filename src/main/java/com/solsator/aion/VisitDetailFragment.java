/*
 * Shows one visit in a bottom sheet and runs its clock-in, clock-out and missed-visit flow. Before
 * the sheet is shown, the caller must pass in the visit and, for a linked couples visit, the
 * partner visit through the setters. onViewCreated then works out a status from the visit's clock
 * and notes fields, enables the buttons to match and builds the client label. Button presses open
 * child sheets for tasks, observations or a missed visit, and their callbacks save the edited
 * visit through DatabaseModel. Accepted clock-ins and clock-outs are written to the visit and,
 * when linked, its partner, and are reported to the VisitDetailFragmentDelegate.
 */
package com.solsator.aion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsator.aion.datamodel.AppDatabase;
import com.solsator.aion.datamodel.Task;
import com.solsator.aion.datamodel.Visit;
import com.solsator.aion.datamodel.VisitDao;
import com.solsator.aion.datamodel.asynctasks.AsyncTaskListener;
import com.solsator.aion.datamodel.asynctasks.GetVisitByVisitIdAsyncTask;
import com.solsator.aion.helpers.CFDateFormat;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the delegate for the three child sheets it opens and for DatabaseModel, whose fetch and
 * store callbacks it receives.
 */
public class VisitDetailFragment extends BottomSheetDialogFragment implements DatabaseModelDelegate, TasksFragmentDelegate, ObservationsFragmentDelegate, MissedVisitFragmentDelegate {

    /**
     * onViewCreated enables these buttons from the visit's status, and the clock updates change
     * them again.
     */
    MaterialButton buttonClockInOut, buttonShowTasks, buttonShowObservations,buttonMissedVisit;
    TextView textViewClientName, textViewStartEndTime, textViewStatus;
    /**
     * Receives clock-in, clock-out and missed-visit results; only the one-argument constructor
     * sets it, so it is null for a sheet built with the empty constructor.
     */
    VisitDetailFragmentDelegate delegate;
    DatabaseModel databaseModel;
    /**
     * Decides what the main button does: true means a press clocks out, and false means it clocks
     * in or closes. onViewCreated sets it from the visit's times and the update methods flip it.
     */
    private boolean isClockedIn;
    private Visit visit, coupleVisit;
    /**
     * Picks which partner the tasks or observations sheet opens for in a linked couples visit:
     * true for this visit's client, false for the partner's. Only the chooser dialogs set it.
     */
    private Boolean isPrimary;

    /**
     * Android recreates fragments through this constructor, so after recreation the delegate and
     * visit fields are null, and onViewCreated closes the sheet.
     */
    public VisitDetailFragment() { }

    /**
     * Use this constructor so the delegate is present; with the empty one, clock results are
     * logged rather than reported.
     */
    public VisitDetailFragment(VisitDetailFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visit_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonClockInOut = view.findViewById(R.id.button_clockinout);
        buttonShowTasks = view.findViewById(R.id.button_tasks);
        buttonShowObservations = view.findViewById(R.id.button_observations);
        buttonMissedVisit = view.findViewById(R.id.button_missed_visit);
        textViewStatus = view.findViewById(R.id.textView_status);
        textViewClientName = view.findViewById(R.id.textViewClientName);
        textViewStartEndTime = view.findViewById(R.id.textView_start_end_time);

        // A sheet that Android recreated has no visit to show, so it closes.
        if (visit == null) {
            dismiss();
            return;
        }

        // A null range string from constructStartToEndTimeString makes the label read Error
        // instead.
        CFDateFormat cfDateFormat = new CFDateFormat();
        String timeString = cfDateFormat.constructStartToEndTimeString(visit.getStartTime(), visit.getEndTime());
        if (timeString != null) {
            textViewStartEndTime.setText(timeString);
        } else {
            textViewStartEndTime.setText("Error");
        }

        /*
        couples logic
         */
        if (visit.getIsCouples() != null) { // existence check
            if (visit.getIsCouples()) { // couple visit check
                if (visit.getIsPrimary()) { // primary visit check
                    Log.i("Couples:","Visit for " + visit.getClient().getFirstName() + " is a couples visit and is primary!");
                } else {
                    Log.i("Couples:","Visit for " + visit.getClient().getFirstName() + " is a couples visits and is not primary!");
                }
                if (visit.getCouplesId() != null) {
                    // couple visit id present
                    VisitDao visitDao = SharedAppDatabase.getDatabase(getActivity().getApplicationContext()).visitDao();
                    // must be done in AsyncTask
                    GetVisitByVisitIdAsyncTask getVisitByVisitIdAsyncTask = new GetVisitByVisitIdAsyncTask(visitDao, new AsyncTaskListener<Visit>() {
                        @Override
                        public void onTaskComplete(Visit result) {
                            // The partner found under the couples id only feeds the label;
                            // coupleVisit still comes from setCoupleVisit. Example: Ann Smith with
                            // partner Bob Smith gives "Ann AND Bob S.", while with partner Bob
                            // Jones it gives "Ann S. AND Bob J.". compareTo returning 0 means the
                            // last names are equal, case included.
                            if (result != null) {
                                // couples visits linked
                                if (visit.getClient().getLastName().compareTo(result.getClient().getLastName()) == 0) {
                                    // last names match
                                    textViewClientName.setText(visit.getClient().getFirstName() + " AND " + result.getClient().getFirstName()  + " " +  visit.getClient().getLastName().charAt(0) + ".");
                                } else {
                                    // last names don't match
                                    textViewClientName.setText(visit.getClient().getFirstName()  + " " +  visit.getClient().getLastName().charAt(0) + ". AND " + result.getClient().getFirstName() + " " + result.getClient().getLastName().charAt(0) + ".");
                                }
                            } else {
                                // No visit was found under the couples id, so only this client is
                                // named.
                                textViewClientName.setText(visit.getClient().getFirstName()  + " " +  visit.getClient().getLastName().charAt(0) + ".");
                            }
                        }
                    }, visit.getCouplesId());
                    // Starts the lookup off the main thread; the rest of onViewCreated goes on
                    // without waiting for it.
                    getVisitByVisitIdAsyncTask.execute();
                } else {
                    // couple visit id missing
                    Log.i("Couples: ", "Visit for " + visit.getClient().getFirstName() + " is a couples visit with a single client");
                    textViewClientName.setText(visit.getClient().getFirstName()  + " " +  visit.getClient().getLastName().charAt(0) + ".");
                }
            } else {
                // not a couples visit
                Log.i("Couples: ", "Visit for " + visit.getClient().getFirstName() + " is NOT a couples visit");
                textViewClientName.setText(visit.getClient().getFirstName()  + " " +  visit.getClient().getLastName().charAt(0) + ".");
            }
        } else {
            // not a couples visit
            Log.i("Couples: ", "Visit for " + visit.getClient().getFirstName() + " is NOT a couples visit isCouples is NULL");
            textViewClientName.setText(visit.getClient().getFirstName()  + " " +  visit.getClient().getLastName().charAt(0) + ".");
        }


        buttonClockInOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clockInOut();
            }
        });

        buttonShowTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For a linked couples visit, a dialog asks which partner the tasks are for: its
                // positive button names this visit's client and its negative button coupleVisit's
                // client. Every other visit goes straight to showTasks.
                if (visit.getIsCouples() != null) {
                    if (visit.getIsCouples() && visit.getCouplesId() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Tasks")
                                .setMessage("Who are you selecting Tasks for?")
                                .setPositiveButton(visit.getClient().getFirstName(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Set before showTasks because showTasks reads isPrimary
                                        // to choose between visit and coupleVisit.
                                        isPrimary = true;
                                        showTasks();
                                    }
                                })
                                .setNegativeButton(coupleVisit.getClient().getFirstName(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        isPrimary = false;
                                        showTasks();
                                    }
                                });
                        builder.create().show();
                    } else {
                        showTasks();
                    }
                } else {
                    showTasks();
                }
            }
        });

        buttonShowObservations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same partner choice as the tasks button, leading to showObservations.
                if (visit.getIsCouples() != null) {
                    if (visit.getIsCouples() && visit.getCouplesId() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Observations")
                                .setMessage("Who are you selecting Observations for?")
                                .setPositiveButton(visit.getClient().getFirstName(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        isPrimary = true;
                                        showObservations();
                                    }
                                })
                                .setNegativeButton(coupleVisit.getClient().getFirstName(), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        isPrimary = false;
                                        showObservations();
                                    }
                                });
                        builder.create().show();
                    } else {
                        showObservations();
                    }
                } else {
                    showObservations();
                }
            }
        });

        buttonMissedVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMissedVisit();
            }
        });

        // Status precedence: a clock-out time means Completed, otherwise a clock-in time means
        // Clocked In, otherwise non-empty special notes mean Missed Visit, otherwise Not Started.
        // The three strings must be non-null, because length and isEmpty are called on them.
        if (this.visit.getClockOutTime().length() != 0) {
            isClockedIn = false;
            textViewStatus.setText("Completed");
            // A completed visit keeps the main button live only as a Close button; clockInOut
            // dismisses when it sees that text.
            buttonClockInOut.setEnabled(true);
            buttonClockInOut.setText("Close");
            buttonShowTasks.setEnabled(false);
            buttonShowObservations.setEnabled(false);
            buttonMissedVisit.setEnabled(false);
        } else // visit clocked in not completed
            if (this.visit.getClockInTime().length() != 0) {
                isClockedIn = true;
                textViewStatus.setText("Clocked In");
                buttonClockInOut.setEnabled(true);
                buttonClockInOut.setText("Clock Out");
                buttonShowTasks.setEnabled(true);
                buttonShowObservations.setEnabled(true);
                // Reporting a missed visit is offered only before clock-in, in the Not Started
                // branch.
                buttonMissedVisit.setEnabled(false);
            } else // visit missed
                if (!this.visit.getSpecialNotes().isEmpty()) {
                    isClockedIn = false;
                    textViewStatus.setText("Missed Visit");
                    buttonClockInOut.setEnabled(true);
                    buttonClockInOut.setText("Close");
                    buttonShowTasks.setEnabled(false);
                    buttonShowObservations.setEnabled(false);
                    buttonMissedVisit.setEnabled(false);
                } else { // visit not started / not missed
                    isClockedIn = false;
                    textViewStatus.setText("Not Started");
                    buttonClockInOut.setEnabled(true);
                    buttonClockInOut.setText("Clock In");
                    buttonShowTasks.setEnabled(false);
                    buttonShowObservations.setEnabled(false);
                    buttonMissedVisit.setEnabled(true);
                }

        // initialize DatabaseModel class
        AppDatabase db = SharedAppDatabase.getDatabase(getActivity().getApplicationContext());
        // DatabaseModel writes through the shared "visits" database, as the couples lookup above.
        databaseModel = new DatabaseModel(db,this, getActivity().getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full width at its content height and pins it to the
            // bottom of the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Must be called before the sheet is shown, because onViewCreated reads this visit and closes
     * the sheet when it is null.
     */
    public void setVisit(Visit visit) {
        this.visit = visit;
        return;
    }

    /**
     * The partner of a linked couples visit; the chooser dialogs, showTasks, showObservations,
     * clockInOut and both update methods use it whenever the visit is flagged couples and has a
     * couples id.
     */
    public void setCoupleVisit(Visit visit) {
        this.coupleVisit = visit;
        return;
    }

    /**
     * Opens TasksFragment as a child sheet, for the visit chosen by isPrimary in a linked couples
     * visit or for this visit otherwise. This fragment is its delegate, so didDismissTasksForVisit
     * saves whatever it returns.
     */
    void showTasks() {
        Log.i("Info", "Show Tasks Button Pressed for Visit: " + String.valueOf(this.visit.getVisitId()));
        TasksFragment bottomSheetFragment = new TasksFragment();
        if (visit.getIsCouples() != null) {
            if (visit.getIsCouples()) {
                if (visit.getCouplesId() != null) {
                    if (isPrimary) {
                        bottomSheetFragment.setVisit(visit);
                    } else {
                        bottomSheetFragment.setVisit(coupleVisit);
                    }
                } else {
                    // visit is a couples visit but there is no couples id attached
                    bottomSheetFragment.setVisit(visit);
                }
            } else {
                // visit is not a couples visit
                bottomSheetFragment.setVisit(visit);
            }
        } else {
            // visit is not a couples visit
            bottomSheetFragment.setVisit(visit);
        }
        bottomSheetFragment.setDelegate(this);
        bottomSheetFragment.show(getChildFragmentManager(), "tasks");
    }

    /**
     * Mirrors showTasks for ObservationsFragment, with the same visit choice;
     * didDismissObservationsForVisit saves the result.
     */
    void showObservations() {
        Log.i("Info", "Show Observations Button Pressed for Visit: " + String.valueOf(this.visit.getVisitId()));
        ObservationsFragment observationsFragment = new ObservationsFragment();
        if (visit.getIsCouples() != null) {
            if (visit.getIsCouples()) {
                if (visit.getCouplesId() != null) {
                    if (isPrimary) {
                        observationsFragment.setVisit(visit);
                    } else {
                        observationsFragment.setVisit(coupleVisit);
                    }
                } else {
                    // visit is a couples visit but there is no couples id attached
                    observationsFragment.setVisit(visit);
                }
            } else {
                // visit is not a couples visit
                observationsFragment.setVisit(visit);
            }
        } else {
            // visit is not a couples visit
            observationsFragment.setVisit(visit);
        }
        observationsFragment.setDelegate(this);
        observationsFragment.show(getChildFragmentManager(), "observations");
    }

    /**
     * A missed visit is always recorded against this visit; the missed-visit callbacks below copy
     * its special notes to the partner.
     */
    void showMissedVisit() {
        Log.i("Info", "Show Missed Visit Button Pressed for Visit: " + String.valueOf(this.visit.getVisitId()));
        MissedVisitFragment missedVisitFragment = new MissedVisitFragment();
        missedVisitFragment.setVisit(visit);
        missedVisitFragment.setDelegate(this);
        missedVisitFragment.show(getChildFragmentManager(), "missedvisit");
    }

    /**
     * Branches on isClockedIn. When clocked in, clock-out is allowed only if every task of this
     * visit, and of coupleVisit in a linked couples visit, has a status. Otherwise the press
     * either closes the sheet or tries to clock in.
     */
    void clockInOut() {
        Log.i("Info", "Clock In / Out Button Pressed for Visit: " + String.valueOf(this.visit.getVisitId()));

        if (isClockedIn) {
            // already clocked in so this is a clock out press

            // is this a couples visit
            int completedCoupleTasks = 0, completedTasks = numTasksCompletedForVisit(visit); // number of primary visit tasks completed
            if (visit.getIsCouples() != null) {
                if (visit.getIsCouples()) {
                    if  (visit.getCouplesId() != null) {
                        completedCoupleTasks = numTasksCompletedForVisit(coupleVisit); // number of couples visit tasks completed
                    }
                }
            }
            if (visit.getIsCouples() != null) {
                if (visit.getIsCouples() && visit.getCouplesId() != null) {
                    // visit is a couples visit with its couple visit
                    // validate all tasks have been completed
                    if (completedCoupleTasks == coupleVisit.getClient().getTasks().size() && completedTasks == visit.getClient().getTasks().size()) {
                        // all tasks have been completed so clock out is allowed
                        dismiss();
                        // updateClockOutTime runs after dismiss and still applies its own
                        // four-hour check before anything is saved.
                        updateClockOutTime();
                    } else {
                        // all tasks have not been completed so clock out is not allowed
                        String errorMessage = "You must complete all tasks before Clocking Out";
                        Log.e("Error", "Must complete all ADL's before clocking out!");
                        Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // single client visit
                    if (completedTasks == visit.getClient().getTasks().size()) {
                        // all tasks have been completed so clock out is allowed
                        dismiss();
                        updateClockOutTime();
                    } else {
                        // all tasks have not been completed so clock out is not allowed
                        String errorMessage = "You must complete all tasks before Clocking Out";
                        Log.e("Error", "Must complete all ADL's before clocking out!");
                        Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // single client visit
                if (completedTasks == visit.getClient().getTasks().size()) {
                    // all tasks have been completed so clock out is allowed
                    dismiss();
                    updateClockOutTime();
                } else {
                    // all tasks have not been completed so clock out is not allowed
                    String errorMessage = "You must complete all tasks before Clocking Out";
                    Log.e("Error", "Must complete all ADL's before clocking out!");
                    Toast.makeText(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // not clocked in so this is a clock in or close press

            if (buttonClockInOut.getText().equals("Close")) {
                // Close is the text set for the Completed and Missed Visit states, so the press
                // only closes the sheet; any other text, Clock In, leads to a clock-in attempt.
                dismiss();
            } else {
                updateClockInTime();
            }
        }
    }

    /**
     * Counts tasks that have a status and stops at the first task without one, so the count equals
     * the list size only when every task has a status. Example: statuses [set, set, null, set]
     * give 2 out of 4.
     */
    private int numTasksCompletedForVisit(Visit visit) {
        int completedTasks = 0;
        // counts tasks with a status up to the first one without
        for (Task task:visit.getClient().getTasks()) {
            if (task.getTaskStatus() != null) {
                completedTasks++;
            } else {
                break;
            }
        }
        return completedTasks;
    }

    /**
     * Tests whether now lies strictly less than the given hours before or after otherDate.
     * Example: hours 4 gives 14,400,000 ms; with otherDate at 09:00, a time of 12:30 is 3.5 h away
     * and returns true, while 13:00 is exactly 4 h away and returns false.
     */
    public boolean isNowWithin(int hours, Date otherDate) {
        Long millisecondsInHours = Long.valueOf(hours * 60 * 60 * 1000);
        Long currentTime = new Date().getTime();
        Long timeToOtherTime = Math.abs(currentTime - otherDate.getTime());
        if (timeToOtherTime < millisecondsInHours) {
            // Current time is within the given hours of other time
            Log.i("Time Check", "Current time is within " + hours + " hours of the other time");
            return true;
        } else {
            // Current time is more than the given hours away from the other time
            Log.i("Time Check","current time is more than " + hours + " hours away from the other time");
            return false;
        }
    }

    private void updateClockInTime() {
        String dateTimeISOString;
        // The clock-in time is formatted, and the start time parsed, with the same local pattern
        // in the default time zone, so the visit's start time must be written in that pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateTimeISOString = sdf.format(new Date());

        // time validation check
        Date startDate = null;
        try {
            startDate = sdf.parse(this.visit.getStartTime());
        } catch (ParseException e) {
            Log.e("Time Check", "Could not read the start time " + this.visit.getStartTime() + " of visit " + this.visit.getVisitId(), e);
        }

        // If the start time does not parse, nothing is saved.
        if (startDate != null) {
            // A clock-in is accepted only within four hours either side of the scheduled start;
            // outside that window a toast is shown and nothing changes.
            if (this.isNowWithin(4,startDate)) {
                // Only an accepted clock-in is set on the visit.
                this.visit.setClockInTime(dateTimeISOString);
                isClockedIn = true;
                textViewStatus.setText("Clocked In");
                buttonClockInOut.setText("Clock Out");
                buttonShowTasks.setEnabled(true);
                buttonShowObservations.setEnabled(true);
                // This visit is saved first. In a linked couples visit, the partner then gets the
                // same timestamp string, is saved, and is reported to the delegate before this
                // visit is.
                this.databaseModel.updateVisit(this.visit);

                if (this.visit.getIsCouples() != null) {
                    if (this.visit.getIsCouples()) {
                        if (this.visit.getCouplesId() != null) {
                            // record couples visit
                            coupleVisit.setClockInTime(dateTimeISOString);
                            databaseModel.updateVisit(coupleVisit);
                            if (delegate != null) {
                            // inform delegate that an updated visit has been completed
                                delegate.didCompleteClockInForVisit(coupleVisit);
                            }
                        }
                    }
                }
                if (delegate != null) {
                    // inform delegate that an updated visit has been completed
                    delegate.didCompleteClockInForVisit(this.visit);
                } else {
                    // Without a delegate the clock-in is still saved to the database; only the
                    // report is skipped.
                    Log.e("Delegate", "VisitDetailFragmentDelegate has not been instantiated in the VisitDetailFragment Class");
                }
            } else {
                // four hours clock in validation error
                String errorText = "You can't clock in right now! Please try again later!";
                Toast.makeText(getActivity().getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void updateClockOutTime() {
        String dateTimeISOString;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateTimeISOString = sdf.format(new Date());

        // time validation check
        Date endDate = null;
        try {
            // Uses the same pattern and time zone as clock-in; an end time that cannot be parsed
            // leaves endDate null, and then nothing is saved or shown.
            endDate = sdf.parse(this.visit.getEndTime());
        } catch (ParseException e) {

        }

        if (endDate != null) {
            // A clock-out is accepted only within four hours of the scheduled end, measured the
            // same way as clock-in.
            if (this.isNowWithin(4,endDate)) {
                // As with clock-in, only an accepted clock-out is set on the visit.
                this.visit.setClockOutTime(dateTimeISOString);
                isClockedIn = false;
                textViewStatus.setText("Completed");
                // The main button is disabled rather than turned into Close, so a completed sheet
                // that stays open cannot be clocked again.
                buttonClockInOut.setEnabled(false);
                buttonClockInOut.setText("Completed");
                buttonShowTasks.setEnabled(false);
                buttonShowObservations.setEnabled(false);
                this.databaseModel.updateVisit(this.visit);

                if (this.visit.getIsCouples() != null) {
                    if (this.visit.getIsCouples()) {
                        if (this.visit.getCouplesId() != null) {
                            // record couples visit
                            coupleVisit.setClockOutTime(dateTimeISOString);
                            databaseModel.updateVisit(coupleVisit);

                            if (delegate != null) {
                                delegate.didCompleteClockOutForVisit(coupleVisit);
                            }

                        }
                    }
                }

                if (delegate != null) {
                    // inform delegate that an updated visit has been completed
                    delegate.didCompleteClockOutForVisit(this.visit);
                } else {
                    Log.e("Delegate", "VisitDetailFragmentDelegate has not been instantiated in the VisitDetailFragment Class");
                }
            } else {
                // four hours clock out validation error
                String errorText = "You can't clock out right now! Please try again later!";
                Toast.makeText(getActivity().getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Saves the visit the tasks sheet hands back, which is the partner visit when that one was
     * chosen.
     */
    @Override
    public void didDismissTasksForVisit(Visit visit) {
        // completed Tasks updated need to record
        databaseModel.updateVisit(visit);
    }

    @Override
    public void didDismissObservationsForVisit(Visit visit) {
        // observations updated need to record
        databaseModel.updateVisit(visit);
    }

    /**
     * Runs whenever the missed-visit sheet closes. In a linked couples visit the partner copies
     * this visit's special notes, and non-empty notes mean a missed visit was recorded.
     */
    @Override
    public void didDismissMissedVisitForVisit(Visit visit) {
        // record the visit as it was left
        databaseModel.updateVisit(visit);

        if (visit.getIsCouples() != null) {
            if (visit.getIsCouples()) {
                if (visit.getCouplesId() != null) {
                    // update couplesvisit
                    coupleVisit.setSpecialNotes(visit.getSpecialNotes());
                    databaseModel.updateVisit(coupleVisit);
                }
            }
        }

        if (!visit.getSpecialNotes().isEmpty()) {
            // missed visit recorded so close visit detail
            dismiss();
        }
        return;
    }

    /**
     * Unlike the dismiss callback, this one reports to the delegate, the partner first and then
     * this visit. It expects a delegate, which only the one-argument constructor sets.
     */
    @Override
    public void didCompleteMissedVisit(Visit visit) {
        // record missed visit and inform delegate
        databaseModel.updateVisit(visit);

        if (visit.getIsCouples() != null) {
            if (visit.getIsCouples()) {
                if (visit.getCouplesId() != null) {
                    // update couplesvisit
                    coupleVisit.setSpecialNotes(visit.getSpecialNotes());
                    databaseModel.updateVisit(coupleVisit);
                    delegate.didCompleteMissedVisit(coupleVisit);
                }
            }
        }

        // Reached for every missed visit, after the partner in a linked couples visit.
        delegate.didCompleteMissedVisit(visit);
    }

    /**
     * This sheet uses DatabaseModel only for updateVisit, so it takes no action on adds, fetches
     * or store results.
     */
    @Override
    public void addedVisitToRoomDatabase(Visit visit) {

    }

    @Override
    public void didFetchVisit(Visit visit) {

    }

    @Override
    public void didFetchVisitsFromLocalOrderedByDate(List<Visit> visits) {

    }

    @Override
    public void didFinishStoringVisitsInRoomDatabase(List<Visit> newVisits, List<Visit> ignoredVisits) {

    }
}
