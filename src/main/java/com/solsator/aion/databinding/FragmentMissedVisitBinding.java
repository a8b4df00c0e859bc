/*
 * Binds the missed-visit layout, R.layout.fragment_missed_visit, to typed fields. Either inflate
 * builds the view tree and passes its root to bind, or a caller hands bind a root it already has.
 * bind looks up each required child by id in a fixed order and gives them all to the private
 * constructor, so a returned holder never has a null field. If a child is missing, bind throws
 * NullPointerException naming the first absent id. getRoot returns the ConstraintLayout root for
 * the caller to display.
 */
package com.solsator.aion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsator.aion.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * The constructor is private, so instances only come from bind, and every field points into the
 * tree under the same root.
 */
public final class FragmentMissedVisitBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which is how the ViewBinding interface exposes the
   * layout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFilterClientunavailable;

  @NonNull
  public final Button buttonFilterForgot;

  @NonNull
  public final Button buttonFilterOther;

  @NonNull
  public final Button buttonMissedVisitSubmit;

  @NonNull
  public final MaterialButtonToggleGroup missedVisitReason;

  @NonNull
  public final EditText textMultiLineMissedVisitOtherReason;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewMissedVisitMessage;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Stores the views exactly as bind found them and checks nothing, so bind's lookups are the only
   * guarantee that the fields are non-null.
   */
  private FragmentMissedVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFilterClientunavailable, @NonNull Button buttonFilterForgot,
      @NonNull Button buttonFilterOther, @NonNull Button buttonMissedVisitSubmit,
      @NonNull MaterialButtonToggleGroup missedVisitReason,
      @NonNull EditText textMultiLineMissedVisitOtherReason, @NonNull TextView textView,
      @NonNull TextView textViewMissedVisitMessage, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonFilterClientunavailable = buttonFilterClientunavailable;
    this.buttonFilterForgot = buttonFilterForgot;
    this.buttonFilterOther = buttonFilterOther;
    this.buttonMissedVisitSubmit = buttonMissedVisitSubmit;
    this.missedVisitReason = missedVisitReason;
    this.textMultiLineMissedVisitOtherReason = textMultiLineMissedVisitOtherReason;
    this.textView = textView;
    this.textViewMissedVisitMessage = textViewMissedVisitMessage;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissedVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout params written on the root in XML are not resolved
    // against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissedVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to the addView below; passing true here would make LayoutInflater return the parent
    // instead of the layout root.
    View root = inflater.inflate(R.layout.fragment_missed_visit, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on the next line, so
    // attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout root in both cases, because the root was inflated first and only then
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMissedVisitBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out of the block with its id.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still names the
    // view that failed. For example, if button_filter_forgot is absent, the first lookup passes,
    // id becomes R.id.button_filter_forgot, the break fires, and the seven views after it are
    // never searched.
    missingId: {
      id = R.id.button_filter_clientunavailable;
      // findChildViewById returns null when no view under rootView has the id. The result is
      // assigned by type, so a view with this id but a different class throws ClassCastException
      // instead of breaking out.
      Button buttonFilterClientunavailable = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterClientunavailable == null) {
        break missingId;
      }

      id = R.id.button_filter_forgot;
      Button buttonFilterForgot = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterForgot == null) {
        break missingId;
      }

      id = R.id.button_filter_other;
      Button buttonFilterOther = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterOther == null) {
        break missingId;
      }

      id = R.id.button_missed_visit_submit;
      Button buttonMissedVisitSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonMissedVisitSubmit == null) {
        break missingId;
      }

      id = R.id.missed_visit_reason;
      MaterialButtonToggleGroup missedVisitReason = ViewBindings.findChildViewById(rootView, id);
      if (missedVisitReason == null) {
        break missingId;
      }

      id = R.id.textMultiLine_missed_visit_other_reason;
      EditText textMultiLineMissedVisitOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (textMultiLineMissedVisitOtherReason == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_missed_visit_message;
      TextView textViewMissedVisitMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMissedVisitMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root throws
      // ClassCastException, and only after all nine lookups have passed.
      return new FragmentMissedVisitBinding((ConstraintLayout) rootView,
          buttonFilterClientunavailable, buttonFilterForgot, buttonFilterOther,
          buttonMissedVisitSubmit, missedVisitReason, textMultiLineMissedVisitOtherReason, textView,
          textViewMissedVisitMessage, textViewTitle);
    }
    // getResourceName turns the numeric id into the package:type/entry form, such as
    // com.solsator.aion:id/button_filter_forgot, so the message names the XML id that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
