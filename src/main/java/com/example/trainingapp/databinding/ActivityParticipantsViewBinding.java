/*
 * Binds the activity_participants_view tree, a LinearLayout root holding a participant list and a
 * search field. Either inflate method creates the tree and hands its root to bind. bind finds both
 * children by id and throws if either is absent, so an instance always has both views. The
 * LinearLayout cast happens only at construction, after both lookups.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

/**
 * Binding for activity_participants_view, shown inside a dialog.
 */
public final class ActivityParticipantsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView participantsRecyclerView;

  @NonNull
  public final EditText searchEditText;

  /**
   * Private, so only bind builds an instance, after it has checked both views.
   */
  private ActivityParticipantsViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView participantsRecyclerView, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.participantsRecyclerView = participantsRecyclerView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParticipantsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipantsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives this layout's root. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_participants_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipantsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked first. If both views are missing, the message names
      // participantsRecyclerView.
      id = R.id.participantsRecyclerView;
      RecyclerView participantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when both children
      // were found.
      return new ActivityParticipantsViewBinding((LinearLayout) rootView, participantsRecyclerView,
          searchEditText);
    }
    // id holds whichever lookup returned null, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
