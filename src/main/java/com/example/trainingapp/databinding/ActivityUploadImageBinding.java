/*
 * Wraps the upload-image screen's inflated ConstraintLayout so callers reach its toolbar, table,
 * two card-and-image pairs and upload button through fields instead of ID lookups. inflate
 * inflates the layout and passes the root to bind, which resolves every child by ID before calling
 * the private constructor, so a built binding holds no null views. A missing child ends in a
 * NullPointerException that names its ID.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUploadImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView event1CV;

  @NonNull
  public final ImageView event1IV;

  @NonNull
  public final CardView event2CV;

  @NonNull
  public final ImageView event2IV;

  /**
   * Same object as the private root: bind assigns the cast root view here instead of searching for
   * a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton uploadImageButton;

  private ActivityUploadImageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView event1CV,
      @NonNull ImageView event1IV, @NonNull CardView event2CV, @NonNull ImageView event2IV,
      @NonNull ConstraintLayout main, @NonNull TableLayout tableLayout, @NonNull Toolbar toolbar,
      @NonNull MaterialButton uploadImageButton) {
    this.rootView = rootView;
    this.event1CV = event1CV;
    this.event1IV = event1IV;
    this.event2CV = event2CV;
    this.event2IV = event2IV;
    this.main = main;
    this.tableLayout = tableLayout;
    this.toolbar = toolbar;
    this.uploadImageButton = uploadImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflation itself never attaches, so the
   * root is added by addView here before bind runs.
   */
  @NonNull
  public static ActivityUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and its ID is reported.
    int id;
    // Checks follow the field list order, so with event2IV and uploadImageButton both absent, only
    // event2IV's ID is reported and the later lookups never run.
    missingId: {
      id = R.id.event1CV;
      CardView event1CV = ViewBindings.findChildViewById(rootView, id);
      if (event1CV == null) {
        break missingId;
      }

      id = R.id.event1IV;
      ImageView event1IV = ViewBindings.findChildViewById(rootView, id);
      if (event1IV == null) {
        break missingId;
      }

      id = R.id.event2CV;
      CardView event2CV = ViewBindings.findChildViewById(rootView, id);
      if (event2CV == null) {
        break missingId;
      }

      id = R.id.event2IV;
      ImageView event2IV = ViewBindings.findChildViewById(rootView, id);
      if (event2IV == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, and does so
      // only after the four card and image lookups above have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadImageButton;
      MaterialButton uploadImageButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageButton == null) {
        break missingId;
      }

      // rootView and main receive the same view. The two CardView and two ImageView arguments
      // share types, so swapping the event1 and event2 arguments would compile but bind the wrong
      // views.
      return new ActivityUploadImageBinding((ConstraintLayout) rootView, event1CV, event1IV,
          event2CV, event2IV, main, tableLayout, toolbar, uploadImageButton);
    }
    // Reached only on a break; id still holds the ID that failed, and getResourceName turns it
    // into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
