/*
 * Binds the add-other-user dialog layout: a ConstraintLayout holding name, email, mobile and role
 * edit texts, a gender spinner, a close image, an add button and a text view. inflate builds the
 * view and hands it to bind, which checks for every child by ID and calls the private constructor
 * only once all eight are found. The first missing child aborts the call with a
 * NullPointerException that names it.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

public final class AddOtherUserDialogBinding implements ViewBinding {
  /**
   * No other field refers to the root, so getRoot is the only access to the dialog's top-level
   * layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final Spinner genderSpinner;

  @NonNull
  public final EditText mobileEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText roleEditText;

  @NonNull
  public final TextView textView;

  /**
   * All four EditText parameters share one type, so only the argument order in bind maps each
   * found view to the right field.
   */
  private AddOtherUserDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull ImageView closeImageView,
      @NonNull EditText emailEditText, @NonNull Spinner genderSpinner,
      @NonNull EditText mobileEditText, @NonNull EditText nameEditText,
      @NonNull EditText roleEditText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeImageView = closeImageView;
    this.emailEditText = emailEditText;
    this.genderSpinner = genderSpinner;
    this.mobileEditText = mobileEditText;
    this.nameEditText = nameEditText;
    this.roleEditText = roleEditText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddOtherUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null; inflation always passes false and the root
   * is added afterwards with addView, so the parent otherwise only supplies layout params.
   */
  @NonNull
  public static AddOtherUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_other_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddOtherUserDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and its ID is reported.
    int id;
    // Checked in field-name order: with both genderSpinner and textView missing, the break happens
    // at genderSpinner, and textView is never looked up.
    missingId: {
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.genderSpinner;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.mobileEditText;
      EditText mobileEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.roleEditText;
      EditText roleEditText = ViewBindings.findChildViewById(rootView, id);
      if (roleEditText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws ClassCastException otherwise,
      // even after all eight children were found.
      return new AddOtherUserDialogBinding((ConstraintLayout) rootView, addButton, closeImageView,
          emailEditText, genderSpinner, mobileEditText, nameEditText, roleEditText, textView);
    }
    // id holds the failing lookup's ID here; its resource name, such as
    // com.example.trainingapp:id/addButton, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
