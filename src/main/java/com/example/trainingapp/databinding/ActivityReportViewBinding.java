/*
 * Gives typed access to the viewer layout's floating download button, toolbar and web view;
 * CertificateViewActivity uses it as its screen. inflate creates the views and passes the root to
 * bind. bind checks the three required children in a fixed order and either builds the holder or
 * throws, naming the first one absent. Fields are final and public, so callers read them directly
 * once bind has succeeded.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binding for activity_report_view; the root ConstraintLayout is also exposed as main.
 */
public final class ActivityReportViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton downloadFAB;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private ActivityReportViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton downloadFAB, @NonNull ConstraintLayout main,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.downloadFAB = downloadFAB;
    this.main = main;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects, not parent.
    // When attachToParent is set, the root is added to parent only after inflation.
    View root = inflater.inflate(R.layout.activity_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportViewBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first null lookup with id still set to that child's ID, so the lookup
    // order decides which ID is reported. With both toolbar and webView absent, toolbar is named.
    missingId: {
      id = R.id.downloadFAB;
      FloatingActionButton downloadFAB = ViewBindings.findChildViewById(rootView, id);
      if (downloadFAB == null) {
        break missingId;
      }

      // The root doubles as main with no search; the cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityReportViewBinding((ConstraintLayout) rootView, downloadFAB, main, toolbar,
          webView);
    }
    // The numeric ID is converted to its resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
