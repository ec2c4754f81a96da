/*
 * Binds the delete-confirmation dialog layout, a LinearLayout root with one required EditText for
 * the reason. inflate creates the view and bind checks that this field exists before building the
 * binding; otherwise it throws a NullPointerException naming the ID.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

public final class DeleteConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText reasonEditText;

  private DeleteConfirmationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText reasonEditText) {
    this.rootView = rootView;
    this.reasonEditText = reasonEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; the root is inflated unattached and
   * added with addView afterwards.
   */
  @NonNull
  public static DeleteConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteConfirmationDialogBinding bind(@NonNull View rootView) {
    // Breaks out and reports the ID if the required child is missing.
    int id;
    missingId: {
      id = R.id.reasonEditText;
      EditText reasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (reasonEditText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup has succeeded; a root of a
      // different type throws ClassCastException here.
      return new DeleteConfirmationDialogBinding((LinearLayout) rootView, reasonEditText);
    }
    // Only reached when reasonEditText was not found, so the message always names that one ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
