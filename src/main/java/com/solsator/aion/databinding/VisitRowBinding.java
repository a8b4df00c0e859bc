/*
 * Binds the visit row layout, R.layout.visit_row, to thirteen typed children: two ImageViews, ten
 * TextViews, and one plain View. inflate builds the row and passes its root to bind, which checks
 * each child by id in a fixed order and creates the holder only after all thirteen are found.
 * Otherwise bind throws NullPointerException with the resource name of the first absent id.
 * getRoot returns the row's ConstraintLayout root.
 */
package com.solsator.aion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsator.aion.R;

/**
 * Because the constructor is private, a VisitRowBinding only exists once bind has found every
 * child, so none of the fields needs a null check.
 */
public final class VisitRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewClockInSynced;

  @NonNull
  public final ImageView imageViewClockOutSynced;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewCitystatezip;

  @NonNull
  public final TextView textViewClockin;

  @NonNull
  public final TextView textViewClockout;

  @NonNull
  public final TextView textViewDaymonth;

  @NonNull
  public final TextView textViewDayweek;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewProduct;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTimestarttoend;

  /**
   * Typed only as View, so any view class with id view passes the lookup; the ImageView and
   * TextView fields must match their class instead.
   */
  @NonNull
  public final View view;

  /**
   * Assigns the thirteen views in the order bind passes them; the argument order has to match the
   * field order, since many parameters share the TextView type and a swap would still compile.
   */
  private VisitRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewClockInSynced, @NonNull ImageView imageViewClockOutSynced,
      @NonNull TextView textViewAddress, @NonNull TextView textViewCitystatezip,
      @NonNull TextView textViewClockin, @NonNull TextView textViewClockout,
      @NonNull TextView textViewDaymonth, @NonNull TextView textViewDayweek,
      @NonNull TextView textViewName, @NonNull TextView textViewProduct,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTimestarttoend,
      @NonNull View view) {
    this.rootView = rootView;
    this.imageViewClockInSynced = imageViewClockInSynced;
    this.imageViewClockOutSynced = imageViewClockOutSynced;
    this.textViewAddress = textViewAddress;
    this.textViewCitystatezip = textViewCitystatezip;
    this.textViewClockin = textViewClockin;
    this.textViewClockout = textViewClockout;
    this.textViewDaymonth = textViewDaymonth;
    this.textViewDayweek = textViewDayweek;
    this.textViewName = textViewName;
    this.textViewProduct = textViewProduct;
    this.textViewStatus = textViewStatus;
    this.textViewTimestarttoend = textViewTimestarttoend;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied against a container and the
    // row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params while attachToRoot stays false, so the inflater
    // returns the row root rather than the parent.
    View root = inflater.inflate(R.layout.visit_row, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the row root, whether or not it was just added to the parent.
    return bind(root);
  }

  @NonNull
  public static VisitRowBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out of the block with its id.
    int id;
    // Each search sets id before it runs, so a break leaves the missing id in place. For example,
    // if textView_name is absent, the eight lookups before it pass, id becomes R.id.textView_name,
    // and the last four views are not searched.
    missingId: {
      id = R.id.imageViewClockInSynced;
      // A view with this id that is not an ImageView throws ClassCastException on assignment
      // rather than reaching the missing-id message.
      ImageView imageViewClockInSynced = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClockInSynced == null) {
        break missingId;
      }

      id = R.id.imageViewClockOutSynced;
      ImageView imageViewClockOutSynced = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClockOutSynced == null) {
        break missingId;
      }

      id = R.id.textView_address;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textView_citystatezip;
      TextView textViewCitystatezip = ViewBindings.findChildViewById(rootView, id);
      if (textViewCitystatezip == null) {
        break missingId;
      }

      id = R.id.textView_clockin;
      TextView textViewClockin = ViewBindings.findChildViewById(rootView, id);
      if (textViewClockin == null) {
        break missingId;
      }

      id = R.id.textView_clockout;
      TextView textViewClockout = ViewBindings.findChildViewById(rootView, id);
      if (textViewClockout == null) {
        break missingId;
      }

      id = R.id.textView_daymonth;
      TextView textViewDaymonth = ViewBindings.findChildViewById(rootView, id);
      if (textViewDaymonth == null) {
        break missingId;
      }

      id = R.id.textView_dayweek;
      TextView textViewDayweek = ViewBindings.findChildViewById(rootView, id);
      if (textViewDayweek == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_product;
      TextView textViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (textViewProduct == null) {
        break missingId;
      }

      id = R.id.textView_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textView_timestarttoend;
      TextView textViewTimestarttoend = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimestarttoend == null) {
        break missingId;
      }

      id = R.id.view;
      // Unlike the lookups above, this one accepts any View subclass, so only a missing id can
      // make it fail.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // thirteen lookups succeed.
      return new VisitRowBinding((ConstraintLayout) rootView, imageViewClockInSynced,
          imageViewClockOutSynced, textViewAddress, textViewCitystatezip, textViewClockin,
          textViewClockout, textViewDaymonth, textViewDayweek, textViewName, textViewProduct,
          textViewStatus, textViewTimestarttoend, view);
    }
    // getResourceName turns the id left by the break into a name such as
    // com.solsator.aion:id/textView_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
