/*
 * Wraps the visits screen layout in typed fields for its views. These are a name label, a button,
 * three filter buttons inside a toggle group, a frame, two images, a progress bar, a
 * swipe-to-refresh container, a loading label, a version label and the visit list. inflate creates
 * the activity_visits layout, optionally attaches it to a parent, and hands the new root to bind.
 * bind resolves all fourteen children by ID in a fixed order. It either returns a complete binding
 * or throws naming the first ID it could not find, so a binding never holds a null view.
 */
package com.solsator.aion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsator.aion.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ActivityVisitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aideNameTextView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button buttonFilterClockedin;

  @NonNull
  public final Button buttonFilterCompleted;

  @NonNull
  public final Button buttonFilterNotstarted;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A SwipeRefreshLayout, the container that lets the user pull down to trigger a refresh.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textViewVisitsLoading;

  @NonNull
  public final TextView versionTextView;

  /**
   * A MaterialButtonToggleGroup, the Material widget that groups toggle buttons such as the three
   * filter buttons.
   */
  @NonNull
  public final MaterialButtonToggleGroup visitFilter;

  /**
   * The RecyclerView that shows the visits; it needs an adapter and layout manager set by the
   * caller before it shows rows.
   */
  @NonNull
  public final RecyclerView visitList;

  private ActivityVisitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aideNameTextView, @NonNull Button button,
      @NonNull Button buttonFilterClockedin, @NonNull Button buttonFilterCompleted,
      @NonNull Button buttonFilterNotstarted, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewVisitsLoading,
      @NonNull TextView versionTextView, @NonNull MaterialButtonToggleGroup visitFilter,
      @NonNull RecyclerView visitList) {
    this.rootView = rootView;
    this.aideNameTextView = aideNameTextView;
    this.button = button;
    this.buttonFilterClockedin = buttonFilterClockedin;
    this.buttonFilterCompleted = buttonFilterCompleted;
    this.buttonFilterNotstarted = buttonFilterNotstarted;
    this.frameLayout = frameLayout;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textViewVisitsLoading = textViewVisitsLoading;
    this.versionTextView = versionTextView;
    this.visitFilter = visitFilter;
    this.visitList = visitList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view without a parent or attachment, as an activity's content view would be.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the view is added by hand when requested. That way bind gets
    // the inflated root itself; with attach set to true, LayoutInflater would return the parent.
    View root = inflater.inflate(R.layout.activity_visits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before every lookup, so leaving the block early keeps the ID of the first
    // view not found for the error message below.
    missingId: {
      id = R.id.aideNameTextView;
      TextView aideNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (aideNameTextView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Snake-case resource IDs map to camel-case fields, so button_filter_clockedin becomes
      // buttonFilterClockedin; renaming an ID in the layout changes the R.id name used here.
      id = R.id.button_filter_clockedin;
      Button buttonFilterClockedin = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterClockedin == null) {
        break missingId;
      }

      id = R.id.button_filter_completed;
      Button buttonFilterCompleted = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterCompleted == null) {
        break missingId;
      }

      id = R.id.button_filter_notstarted;
      Button buttonFilterNotstarted = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterNotstarted == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Nested views are found too, because findChildViewById searches below rootView rather than
      // only its direct children.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView_visits_loading;
      TextView textViewVisitsLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewVisitsLoading == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      id = R.id.visit_filter;
      MaterialButtonToggleGroup visitFilter = ViewBindings.findChildViewById(rootView, id);
      if (visitFilter == null) {
        break missingId;
      }

      id = R.id.visit_list;
      RecyclerView visitList = ViewBindings.findChildViewById(rootView, id);
      if (visitList == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a view, so each field of the new binding is
      // non-null.
      return new ActivityVisitsBinding((ConstraintLayout) rootView, aideNameTextView, button,
          buttonFilterClockedin, buttonFilterCompleted, buttonFilterNotstarted, frameLayout,
          imageView3, imageView4, progressBar, swipeRefreshLayout, textViewVisitsLoading,
          versionTextView, visitFilter, visitList);
    }
    // The resource name comes in package:type/entry form, for example
    // "com.solsator.aion:id/visit_list", and is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
