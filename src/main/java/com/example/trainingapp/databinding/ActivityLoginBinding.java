/*
 * Binds the activity_login tree, exposing two text input layouts, two edit fields, the login
 * button and a version label. inflate creates the tree and passes its root to bind. bind verifies
 * each required child by id and only then calls the private constructor, so none of the references
 * can be null. A missing child aborts binding with an exception that names it. The fields are
 * final and keep the views they were bound with.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for activity_login; the root ConstraintLayout is also exposed as main.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editTextText;

  @NonNull
  public final TextInputEditText editTextTextPassword;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextInputLayout nameInputLayout;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextView versionText;

  /**
   * Only bind reaches this, after all six lookups succeed. The argument order must match the call
   * in bind.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText editTextText, @NonNull TextInputEditText editTextTextPassword,
      @NonNull MaterialButton loginButton, @NonNull ConstraintLayout main,
      @NonNull TextInputLayout nameInputLayout, @NonNull TextInputLayout passwordInputLayout,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.editTextText = editTextText;
    this.editTextTextPassword = editTextTextPassword;
    this.loginButton = loginButton;
    this.main = main;
    this.nameInputLayout = nameInputLayout;
    this.passwordInputLayout = passwordInputLayout;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. The root is not attached, and no parent is available to build its
   * layout params.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned binding wraps the login root. Attaching
    // happens only if attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field-name order. If both edit fields are missing, the message names
      // editTextText, the first one checked.
      id = R.id.editTextText;
      TextInputEditText editTextText = ViewBindings.findChildViewById(rootView, id);
      if (editTextText == null) {
        break missingId;
      }

      id = R.id.editTextTextPassword;
      // If a view with this id exists but is not a TextInputEditText, the typed assignment throws
      // ClassCastException rather than reaching the null check.
      TextInputEditText editTextTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPassword == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The root itself is cast here. A root that is not a ConstraintLayout throws only after the
      // three earlier lookups.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // rootView is cast again and passed together with main, so both hold the same view.
      return new ActivityLoginBinding((ConstraintLayout) rootView, editTextText,
          editTextTextPassword, loginButton, main, nameInputLayout, passwordInputLayout,
          versionText);
    }
    // Runs only after a break. getResourceName converts the failed id into a package:type/name
    // string, and concat appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
