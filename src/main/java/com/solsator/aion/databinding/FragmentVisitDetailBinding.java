/*
 * Binds the visit-detail layout, R.layout.fragment_visit_detail, to eight typed child views plus
 * its ConstraintLayout root. inflate creates the tree, optionally adds it to a parent, and passes
 * the root to bind. bind searches for each child by id in a fixed order and constructs the holder
 * only when all are found. Otherwise it throws NullPointerException naming the first missing id.
 * Callers reach the views through the public fields and the root through getRoot.
 */
package com.solsator.aion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsator.aion.R;

/**
 * Only bind can create instances because the constructor is private, so each field is a non-null
 * view from one inflated tree.
 */
public final class FragmentVisitDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClockinout;

  @NonNull
  public final Button buttonMissedVisit;

  @NonNull
  public final Button buttonObservations;

  @NonNull
  public final Button buttonTasks;

  /**
   * bind only checks that this FrameLayout exists; nothing in this class puts content into it.
   */
  @NonNull
  public final FrameLayout dialogFragmentContainer;

  @NonNull
  public final TextView textViewClientName;

  @NonNull
  public final TextView textViewStartEndTime;

  @NonNull
  public final TextView textViewStatus;

  /**
   * Assigns the views that bind found, without copying or validating them.
   */
  private FragmentVisitDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClockinout, @NonNull Button buttonMissedVisit,
      @NonNull Button buttonObservations, @NonNull Button buttonTasks,
      @NonNull FrameLayout dialogFragmentContainer, @NonNull TextView textViewClientName,
      @NonNull TextView textViewStartEndTime, @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.buttonClockinout = buttonClockinout;
    this.buttonMissedVisit = buttonMissedVisit;
    this.buttonObservations = buttonObservations;
    this.buttonTasks = buttonTasks;
    this.dialogFragmentContainer = dialogFragmentContainer;
    this.textViewClientName = textViewClientName;
    this.textViewStartEndTime = textViewStartEndTime;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not resolved against any container and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make the inflater return the parent;
    // the addView below attaches the root instead.
    View root = inflater.inflate(R.layout.fragment_visit_detail, parent, false);
    // This requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out of the block with its id.
    int id;
    // The lookups run in field order and stop at the first failure. For example, if
    // textView_status is missing, the seven earlier lookups pass, id ends as R.id.textView_status,
    // and the message reads com.solsator.aion:id/textView_status.
    missingId: {
      id = R.id.button_clockinout;
      // A child with this id but a class other than Button throws ClassCastException on
      // assignment, not the missing-view error.
      Button buttonClockinout = ViewBindings.findChildViewById(rootView, id);
      if (buttonClockinout == null) {
        break missingId;
      }

      id = R.id.button_missed_visit;
      Button buttonMissedVisit = ViewBindings.findChildViewById(rootView, id);
      if (buttonMissedVisit == null) {
        break missingId;
      }

      id = R.id.button_observations;
      Button buttonObservations = ViewBindings.findChildViewById(rootView, id);
      if (buttonObservations == null) {
        break missingId;
      }

      id = R.id.button_tasks;
      Button buttonTasks = ViewBindings.findChildViewById(rootView, id);
      if (buttonTasks == null) {
        break missingId;
      }

      id = R.id.dialog_fragment_container;
      FrameLayout dialogFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogFragmentContainer == null) {
        break missingId;
      }

      id = R.id.textViewClientName;
      TextView textViewClientName = ViewBindings.findChildViewById(rootView, id);
      if (textViewClientName == null) {
        break missingId;
      }

      id = R.id.textView_start_end_time;
      TextView textViewStartEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewStartEndTime == null) {
        break missingId;
      }

      id = R.id.textView_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has succeeded.
      return new FragmentVisitDetailBinding((ConstraintLayout) rootView, buttonClockinout,
          buttonMissedVisit, buttonObservations, buttonTasks, dialogFragmentContainer,
          textViewClientName, textViewStartEndTime, textViewStatus);
    }
    // The id left by the break is turned into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
