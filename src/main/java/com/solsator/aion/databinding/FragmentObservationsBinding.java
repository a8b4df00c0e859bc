/*
 * Binds R.layout.fragment_observations, whose single required child is the RecyclerView
 * observation_list. inflate builds the tree and passes its root to bind, which finds the list and
 * wraps it with the root in a holder. A missing observation_list makes bind throw
 * NullPointerException naming that id, and a root that is not a ConstraintLayout fails the cast.
 */
package com.solsator.aion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solsator.aion.R;

public final class FragmentObservationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView observationList;

  private FragmentObservationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView observationList) {
    this.rootView = rootView;
    this.observationList = observationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObservationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObservationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the view bound is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_observations, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObservationsBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.observation_list;
      // With only one lookup, observation_list is the only id the failure message can name.
      RecyclerView observationList = ViewBindings.findChildViewById(rootView, id);
      if (observationList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even though the list
      // itself was found.
      return new FragmentObservationsBinding((ConstraintLayout) rootView, observationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
