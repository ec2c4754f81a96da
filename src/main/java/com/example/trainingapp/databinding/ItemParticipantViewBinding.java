/*
 * Binds the item_participant_view layout, exposing one ImageView and two TextViews beneath a
 * LinearLayout root. Inflation and binding follow one path: inflate builds the tree and bind
 * resolves the three ids in order, returning a binding only when all are found and throwing
 * otherwise.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

public final class ItemParticipantViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callImageView;

  @NonNull
  public final TextView participantMobileTextView;

  @NonNull
  public final TextView participantNameTextView;

  private ItemParticipantViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView callImageView, @NonNull TextView participantMobileTextView,
      @NonNull TextView participantNameTextView) {
    this.rootView = rootView;
    this.callImageView = callImageView;
    this.participantMobileTextView = participantMobileTextView;
    this.participantNameTextView = participantNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParticipantViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParticipantViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false keeps its layout params without attaching. The
    // explicit addView attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_participant_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParticipantViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // With three lookups, a layout missing only participantNameTextView clears the first two,
    // breaks at the third, and the exception names participantNameTextView.
    missingId: {
      id = R.id.callImageView;
      ImageView callImageView = ViewBindings.findChildViewById(rootView, id);
      if (callImageView == null) {
        break missingId;
      }

      id = R.id.participantMobileTextView;
      TextView participantMobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantMobileTextView == null) {
        break missingId;
      }

      id = R.id.participantNameTextView;
      TextView participantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantNameTextView == null) {
        break missingId;
      }

      // Every argument has passed its null check. The cast assumes the root of
      // item_participant_view is a LinearLayout.
      return new ItemParticipantViewBinding((LinearLayout) rootView, callImageView,
          participantMobileTextView, participantNameTextView);
    }
    // The failing id is turned into its resource name so the message identifies the missing view
    // rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
