/*
 * Binds the activity_certificate_user_list tree and gives typed access to a certificate list, a
 * generate button and a toolbar. The inflate methods create the tree and hand its root to bind.
 * bind checks every required child by id before the private constructor runs, so all fields are
 * non-null once an instance exists. A missing child stops construction with an exception that
 * names that child's resource.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_certificate_user_list; the root ConstraintLayout is also exposed as main.
 */
public final class ActivityCertificateUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView certificateRecyclerView;

  @NonNull
  public final MaterialButton generateCertificateButton;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar3;

  private ActivityCertificateUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView certificateRecyclerView,
      @NonNull MaterialButton generateCertificateButton, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar3) {
    this.rootView = rootView;
    this.certificateRecyclerView = certificateRecyclerView;
    this.generateCertificateButton = generateCertificateButton;
    this.main = main;
    this.toolbar3 = toolbar3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificateUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attachment happens in the next step
    // so that bind still receives the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.activity_certificate_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field-name order. When several views are missing, the message names
      // certificateRecyclerView before generateCertificateButton, and that before toolbar3.
      id = R.id.certificateRecyclerView;
      RecyclerView certificateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (certificateRecyclerView == null) {
        break missingId;
      }

      id = R.id.generateCertificateButton;
      MaterialButton generateCertificateButton = ViewBindings.findChildViewById(rootView, id);
      if (generateCertificateButton == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar3;
      Toolbar toolbar3 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar3 == null) {
        break missingId;
      }

      return new ActivityCertificateUserListBinding((ConstraintLayout) rootView,
          certificateRecyclerView, generateCertificateButton, main, toolbar3);
    }
    // Reached only through a break. id then holds the lookup that returned null, and
    // getResourceName turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
