/*
 * Bottom sheet that asks why a visit was missed and passes the answer back to a delegate. A
 * three-button toggle group picks one reason, and each choice sets matching flags and shows or
 * hides the free-text box, the message and the submit button. Submitting writes a note for the
 * reason into the visit's special notes, calls didCompleteMissedVisit and dismisses the sheet.
 * Every dismissal, including that one, then calls didDismissMissedVisitForVisit. The caller must
 * call setVisit and setDelegate before the sheet is shown, because submitting uses both without a
 * null check.
 */
package com.solsator.aion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsator.aion.datamodel.Visit;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public class MissedVisitFragment extends BottomSheetDialogFragment {
    private EditText editTextOther;
    private TextView textViewMessage;
    private MaterialButton materialButtonSubmit;
    private MaterialButtonToggleGroup materialButtonToggleGroupMissedVisit;
    /**
     * Neither field is saved with the instance state, so both must be set by whoever shows the
     * sheet.
     */
    private MissedVisitFragmentDelegate delegate;
    private Visit visit;
    public void setVisit(Visit visit) {
        this.visit = visit;
    }
    public void setDelegate(MissedVisitFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    Visit getVisit() {
        return this.visit;
    }

    MissedVisitFragmentDelegate getDelegate() {
        return this.delegate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Full-width sheet of natural height, anchored to the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Dims the content behind the sheet to 70 percent.
                layoutParams.dimAmount = 0.7f;
                window.setAttributes(layoutParams);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /**
     * Exactly one of these three flags is true at a time, matching the checked reason; the
     * defaults match the button checked in onViewCreated.
     */
    boolean isClientUnavailable = true;
    boolean isForgot = false;
    boolean isOther = false;

    private void doClientUnavailable() {
        editTextOther.setVisibility(View.GONE);
        textViewMessage.setVisibility(View.GONE);
        materialButtonSubmit.setEnabled(true);
        isClientUnavailable = true;
        isForgot = false;
        isOther = false;
    }

    /**
     * Submit is disabled for this reason, so the only way out is dismissing the sheet; the visit
     * is left unchanged.
     */
    private void doForgotClockIn() {
        editTextOther.setVisibility(View.GONE);
        textViewMessage.setVisibility(View.VISIBLE);
        textViewMessage.setText("Please contact your local branch to have them update your time sheet with the correct information!");
        materialButtonSubmit.setEnabled(false);
        isClientUnavailable = false;
        isForgot = true;
        isOther = false;
    }

    private void doOther() {
        editTextOther.setVisibility(View.VISIBLE);
        textViewMessage.setVisibility(View.VISIBLE);
        textViewMessage.setText("Please tell us why you missed the visit!");
        materialButtonSubmit.setEnabled(true);
        isClientUnavailable = false;
        isForgot = false;
        isOther = true;
    }

    /**
     * With "other" chosen and an empty text box this returns without any feedback and the sheet
     * stays open. Otherwise the note is the typed text or the fixed client-unavailable sentence,
     * and "" for any other case.
     */
    private void doSubmit() {
        String specialNote = "";
        if (isOther) {
            if (editTextOther.getText().toString().length() == 0) {
                return;
            } else {
                specialNote = editTextOther.getText().toString();

            }
        } else if (isClientUnavailable) {
            specialNote = "The client was unavailable for the Visit!";

        }
        // Replaces whatever special notes the visit already had.
        visit.setSpecialNotes(specialNote);
        delegate.didCompleteMissedVisit(visit);
        // Dismissing runs onDismiss, so after a submit the delegate gets didCompleteMissedVisit
        // first and then didDismissMissedVisitForVisit.
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal: after a submit, and when the user closes the sheet without
        // submitting. A sheet that Android recreated has no delegate and closes with the visit
        // sheet.
        if (delegate != null) {
            delegate.didDismissMissedVisitForVisit(visit);
        }
        this.setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editTextOther = view.findViewById(R.id.textMultiLine_missed_visit_other_reason);
        textViewMessage = view.findViewById(R.id.textView_missed_visit_message);
        materialButtonSubmit = view.findViewById(R.id.button_missed_visit_submit);
        materialButtonToggleGroupMissedVisit = view.findViewById(R.id.missed_visit_reason);

        // The button is checked before the listener is added, so doClientUnavailable does not run
        // here; the field defaults supply the initial state instead.
        materialButtonToggleGroupMissedVisit.check(R.id.button_filter_clientunavailable);
        materialButtonToggleGroupMissedVisit.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                if (isChecked) {
                    if (checkedId == R.id.button_filter_clientunavailable) {
                        doClientUnavailable();
                    } else if (checkedId == R.id.button_filter_forgot) {
                        doForgotClockIn();
                    } else if (checkedId == R.id.button_filter_other) {
                        doOther();
                    }
                } else {
                    // Keep one reason selected at all times
                    if (group.getCheckedButtonIds().isEmpty())
                        group.check(checkedId);
                }

            }
        });

        // Setup the submit button to do get the reason for missing the visits
        // and send it up to the delegate
        materialButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View v = inflater.inflate(R.layout.fragment_missed_visit, container, false);
        return v;
    }
}
