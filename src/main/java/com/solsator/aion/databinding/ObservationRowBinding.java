/*
 * Binds the observation row layout, R.layout.observation_row: a question TextView, a
 * MaterialButtonToggleGroup, and two buttons found by id. inflate builds one row and passes its
 * root to bind, which checks the four children in order and returns a holder of typed fields. A
 * missing child makes bind throw NullPointerException naming that id; getRoot returns the row's
 * ConstraintLayout.
 */
package com.solsator.aion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsator.aion.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Each instance wraps one inflated row; building several rows means calling inflate or bind once
 * per row.
 */
public final class ObservationRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonObservationNo;

  @NonNull
  public final Button buttonObservationYes;

  @NonNull
  public final TextView observationQuestion;

  @NonNull
  public final MaterialButtonToggleGroup observationResponse;

  /**
   * Stores the views bind found; the fields are never reassigned because they are final.
   */
  private ObservationRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonObservationNo, @NonNull Button buttonObservationYes,
      @NonNull TextView observationQuestion,
      @NonNull MaterialButtonToggleGroup observationResponse) {
    this.rootView = rootView;
    this.buttonObservationNo = buttonObservationNo;
    this.buttonObservationYes = buttonObservationYes;
    this.observationQuestion = observationQuestion;
    this.observationResponse = observationResponse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObservationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so no layout params from a container are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObservationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the row params for that container
    // but leaves it detached. That suits a container that adds child views itself, as long as
    // attachToParent is false.
    View root = inflater.inflate(R.layout.observation_row, parent, false);
    // Attaching requires a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObservationRowBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out of the block with its id.
    int id;
    // id is set before each search, so after a break it holds the missing view's id. If
    // observation_question is absent, the two button lookups pass, id becomes
    // R.id.observation_question, and observation_response is never searched.
    missingId: {
      id = R.id.button_observation_no;
      Button buttonObservationNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonObservationNo == null) {
        break missingId;
      }

      id = R.id.button_observation_yes;
      Button buttonObservationYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonObservationYes == null) {
        break missingId;
      }

      id = R.id.observation_question;
      TextView observationQuestion = ViewBindings.findChildViewById(rootView, id);
      if (observationQuestion == null) {
        break missingId;
      }

      id = R.id.observation_response;
      // The group is matched by class on assignment, so a view with this id of another type throws
      // ClassCastException.
      MaterialButtonToggleGroup observationResponse = ViewBindings.findChildViewById(rootView, id);
      if (observationResponse == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ObservationRowBinding((ConstraintLayout) rootView, buttonObservationNo,
          buttonObservationYes, observationQuestion, observationResponse);
    }
    // getResourceName gives the package:id/entry name of the id that broke out, which the message
    // then shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
