/*
 * Binds the item_participant layout to a CardView, a CheckBox, two TextViews and an ImageView
 * under a LinearLayout root. inflate feeds bind, and bind checks the five ids in order, throwing
 * on the first one absent. As a result, the CheckBox and the other fields are non-null whenever a
 * binding exists.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

public final class ItemParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardRoot;

  /**
   * Typed as CheckBox, so callers get checked-state methods directly without casting.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView participantNameTextView;

  @NonNull
  public final TextView participantRoleTextView;

  @NonNull
  public final ImageView pdfImageView;

  private ItemParticipantBinding(@NonNull LinearLayout rootView, @NonNull CardView cardRoot,
      @NonNull CheckBox checkBox, @NonNull TextView participantNameTextView,
      @NonNull TextView participantRoleTextView, @NonNull ImageView pdfImageView) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.checkBox = checkBox;
    this.participantNameTextView = participantNameTextView;
    this.participantRoleTextView = participantRoleTextView;
    this.pdfImageView = pdfImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params, and the view is attached only through the addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParticipantBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // If checkBox is absent, cardRoot still resolves, the second lookup breaks out, and the
    // NullPointerException names checkBox. The remaining three ids are never searched.
    missingId: {
      id = R.id.cardRoot;
      // findChildViewById searches the root's children, so cardRoot must sit below the
      // LinearLayout root rather than be the root.
      CardView cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.participantNameTextView;
      TextView participantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantNameTextView == null) {
        break missingId;
      }

      id = R.id.participantRoleTextView;
      TextView participantRoleTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantRoleTextView == null) {
        break missingId;
      }

      id = R.id.pdfImageView;
      ImageView pdfImageView = ViewBindings.findChildViewById(rootView, id);
      if (pdfImageView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, or ClassCastException is thrown
      // instead of a binding.
      return new ItemParticipantBinding((LinearLayout) rootView, cardRoot, checkBox,
          participantNameTextView, participantRoleTextView, pdfImageView);
    }
    // Only reached by a break, so id always holds the lookup that failed when this name is
    // fetched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
