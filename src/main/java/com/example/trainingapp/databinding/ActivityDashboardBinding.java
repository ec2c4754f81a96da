/*
 * Binds the activity_dashboard tree, whose DrawerLayout root holds a navigation view, a toolbar,
 * greeting, user and version texts, several cards, and three card, progress bar and text groups
 * for completed attendance, event count and ongoing attendance. Callers inflate through either
 * inflate method or bind an existing root. bind resolves nineteen children by id in field-name
 * order and throws on the first missing one. Here main is a separate ConstraintLayout found below
 * the root, while drawerLayout and rootView are the root itself.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for activity_dashboard; the root DrawerLayout is also exposed as drawerLayout.
 */
public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CardView attendanceCV;

  @NonNull
  public final CardView completedAttendanceCardView;

  @NonNull
  public final ProgressBar completedAttendanceProgress;

  @NonNull
  public final TextView completedAttendanceText;

  /**
   * The same object as rootView and as the value of getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CardView eventCountCard;

  @NonNull
  public final ProgressBar eventCountProgress;

  @NonNull
  public final TextView eventCountTextView;

  @NonNull
  public final CardView eventListCV;

  @NonNull
  public final TextView greetingTextView;

  /**
   * A descendant located by R.id.main. It is a different view from rootView, unlike the screens
   * where main is the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final CardView ongoingAttendanceCardView;

  @NonNull
  public final ProgressBar ongoingAttendanceProgress;

  @NonNull
  public final TextView ongoingAttendanceText;

  @NonNull
  public final CardView reportsCV;

  @NonNull
  public final CardView scheduleEventCV;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView usernameTV;

  @NonNull
  public final TextView versionText;

  /**
   * Only bind calls this, after all nineteen lookups succeed. Parameters follow field order, so
   * adding a view means changing this list, the assignments and the call in bind together.
   */
  private ActivityDashboardBinding(@NonNull DrawerLayout rootView, @NonNull CardView attendanceCV,
      @NonNull CardView completedAttendanceCardView,
      @NonNull ProgressBar completedAttendanceProgress, @NonNull TextView completedAttendanceText,
      @NonNull DrawerLayout drawerLayout, @NonNull CardView eventCountCard,
      @NonNull ProgressBar eventCountProgress, @NonNull TextView eventCountTextView,
      @NonNull CardView eventListCV, @NonNull TextView greetingTextView,
      @NonNull ConstraintLayout main, @NonNull NavigationView navigationView,
      @NonNull CardView ongoingAttendanceCardView, @NonNull ProgressBar ongoingAttendanceProgress,
      @NonNull TextView ongoingAttendanceText, @NonNull CardView reportsCV,
      @NonNull CardView scheduleEventCV, @NonNull Toolbar toolbar, @NonNull TextView usernameTV,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.attendanceCV = attendanceCV;
    this.completedAttendanceCardView = completedAttendanceCardView;
    this.completedAttendanceProgress = completedAttendanceProgress;
    this.completedAttendanceText = completedAttendanceText;
    this.drawerLayout = drawerLayout;
    this.eventCountCard = eventCountCard;
    this.eventCountProgress = eventCountProgress;
    this.eventCountTextView = eventCountTextView;
    this.eventListCV = eventListCV;
    this.greetingTextView = greetingTextView;
    this.main = main;
    this.navigationView = navigationView;
    this.ongoingAttendanceCardView = ongoingAttendanceCardView;
    this.ongoingAttendanceProgress = ongoingAttendanceProgress;
    this.ongoingAttendanceText = ongoingAttendanceText;
    this.reportsCV = reportsCV;
    this.scheduleEventCV = scheduleEventCV;
    this.toolbar = toolbar;
    this.usernameTV = usernameTV;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the dashboard root. If attachToParent is true, the
    // caller must pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this labeled block skips the constructor call and falls through to
    // the exception. id keeps the value of the failed lookup.
    missingId: {
      id = R.id.attendanceCV;
      CardView attendanceCV = ViewBindings.findChildViewById(rootView, id);
      if (attendanceCV == null) {
        break missingId;
      }

      id = R.id.completedAttendanceCardView;
      CardView completedAttendanceCardView = ViewBindings.findChildViewById(rootView, id);
      if (completedAttendanceCardView == null) {
        break missingId;
      }

      id = R.id.completedAttendanceProgress;
      ProgressBar completedAttendanceProgress = ViewBindings.findChildViewById(rootView, id);
      if (completedAttendanceProgress == null) {
        break missingId;
      }

      id = R.id.completedAttendanceText;
      TextView completedAttendanceText = ViewBindings.findChildViewById(rootView, id);
      if (completedAttendanceText == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. A root that is not a DrawerLayout throws
      // ClassCastException here, after the four lookups before it have already succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.eventCountCard;
      CardView eventCountCard = ViewBindings.findChildViewById(rootView, id);
      if (eventCountCard == null) {
        break missingId;
      }

      id = R.id.eventCountProgress;
      ProgressBar eventCountProgress = ViewBindings.findChildViewById(rootView, id);
      if (eventCountProgress == null) {
        break missingId;
      }

      id = R.id.eventCountTextView;
      TextView eventCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventCountTextView == null) {
        break missingId;
      }

      id = R.id.eventListCV;
      CardView eventListCV = ViewBindings.findChildViewById(rootView, id);
      if (eventListCV == null) {
        break missingId;
      }

      id = R.id.greetingTextView;
      TextView greetingTextView = ViewBindings.findChildViewById(rootView, id);
      if (greetingTextView == null) {
        break missingId;
      }

      // Looked up like the other children, so if the layout lacks a view with id main, binding
      // fails here with that id in the message.
      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.navigationView;
      // A view found under this id that is not a NavigationView makes the typed assignment throw
      // ClassCastException, not the missing-view exception.
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.ongoingAttendanceCardView;
      CardView ongoingAttendanceCardView = ViewBindings.findChildViewById(rootView, id);
      if (ongoingAttendanceCardView == null) {
        break missingId;
      }

      id = R.id.ongoingAttendanceProgress;
      ProgressBar ongoingAttendanceProgress = ViewBindings.findChildViewById(rootView, id);
      if (ongoingAttendanceProgress == null) {
        break missingId;
      }

      id = R.id.ongoingAttendanceText;
      TextView ongoingAttendanceText = ViewBindings.findChildViewById(rootView, id);
      if (ongoingAttendanceText == null) {
        break missingId;
      }

      id = R.id.reportsCV;
      CardView reportsCV = ViewBindings.findChildViewById(rootView, id);
      if (reportsCV == null) {
        break missingId;
      }

      id = R.id.scheduleEventCV;
      CardView scheduleEventCV = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEventCV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usernameTV;
      TextView usernameTV = ViewBindings.findChildViewById(rootView, id);
      if (usernameTV == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside drawerLayout, so both fields reference one
      // view.
      return new ActivityDashboardBinding((DrawerLayout) rootView, attendanceCV,
          completedAttendanceCardView, completedAttendanceProgress, completedAttendanceText,
          drawerLayout, eventCountCard, eventCountProgress, eventCountTextView, eventListCV,
          greetingTextView, main, navigationView, ongoingAttendanceCardView,
          ongoingAttendanceProgress, ongoingAttendanceText, reportsCV, scheduleEventCV, toolbar,
          usernameTV, versionText);
    }
    // For example, if only usernameTV is absent, every earlier lookup passes and the message ends
    // with the resource name for usernameTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
