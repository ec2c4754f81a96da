/*
 * Binds the layout of the dialog listing the other selected participants, whose only required
 * child is a RecyclerView under a LinearLayout root. bind performs one lookup and either wraps the
 * list with the root or throws with the list's resource name. inflate creates the layout and
 * delegates to bind, so both entry points end with the same check.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

/**
 * Binding for show_other_selected_user_dialog.
 */
public final class ShowOtherSelectedUserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView otherParticipantRecyclerView;

  private ShowOtherSelectedUserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView otherParticipantRecyclerView) {
    this.rootView = rootView;
    this.otherParticipantRecyclerView = otherParticipantRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowOtherSelectedUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowOtherSelectedUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root, which bind casts; the
    // optional attach happens afterwards.
    View root = inflater.inflate(R.layout.show_other_selected_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowOtherSelectedUserDialogBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, leaving this block early can only mean otherParticipantRecyclerView
    // was not found, and id names it.
    missingId: {
      id = R.id.otherParticipantRecyclerView;
      RecyclerView otherParticipantRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (otherParticipantRecyclerView == null) {
        break missingId;
      }

      // Only the child list is checked by lookup. The root's type is assumed by this cast, which
      // throws ClassCastException if the layout root is not a LinearLayout.
      return new ShowOtherSelectedUserDialogBinding((LinearLayout) rootView,
          otherParticipantRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
