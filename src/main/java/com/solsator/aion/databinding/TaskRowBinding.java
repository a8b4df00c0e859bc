/*
 * Binds the task row layout, R.layout.task_row, to seven typed children: three buttons, a
 * MaterialButtonToggleGroup, and three TextViews. inflate creates a row root and passes it to
 * bind, which searches for each child by id in a fixed order. It constructs the holder only when
 * every child is found, and otherwise throws NullPointerException naming the first missing id.
 * getRoot returns the ConstraintLayout the children sit under.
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
 * Instances come only from bind through the private constructor, so all seven view fields are
 * non-null and belong to one row.
 */
public final class TaskRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonRejected;

  @NonNull
  public final Button buttonYes;

  @NonNull
  public final TextView taskCategory;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final MaterialButtonToggleGroup taskStatus;

  @NonNull
  public final TextView textView6;

  /**
   * Copies the references bind found into final fields, without any checks of its own.
   */
  private TaskRowBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonNo,
      @NonNull Button buttonRejected, @NonNull Button buttonYes, @NonNull TextView taskCategory,
      @NonNull TextView taskName, @NonNull MaterialButtonToggleGroup taskStatus,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonRejected = buttonRejected;
    this.buttonYes = buttonYes;
    this.taskCategory = taskCategory;
    this.taskName = taskName;
    this.taskStatus = taskStatus;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so layout params from a container are not applied and the row is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row root; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.task_row, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskRowBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out of the block with its id.
    int id;
    // The first failed lookup leaves id set to its own id. For example, if task_status is missing,
    // the five lookups before it succeed, id is R.id.task_status, the break skips textView6, and
    // the message names task_status.
    missingId: {
      id = R.id.button_no;
      // A view with this id that is not a Button throws ClassCastException on assignment instead
      // of being reported as missing.
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_rejected;
      Button buttonRejected = ViewBindings.findChildViewById(rootView, id);
      if (buttonRejected == null) {
        break missingId;
      }

      id = R.id.button_yes;
      Button buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.task_category;
      TextView taskCategory = ViewBindings.findChildViewById(rootView, id);
      if (taskCategory == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_status;
      MaterialButtonToggleGroup taskStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here.
      return new TaskRowBinding((ConstraintLayout) rootView, buttonNo, buttonRejected, buttonYes,
          taskCategory, taskName, taskStatus, textView6);
    }
    // The message uses the resource name of the id held at the break, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
