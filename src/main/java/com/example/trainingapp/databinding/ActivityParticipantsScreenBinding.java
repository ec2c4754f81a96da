/*
 * Binds the activity_participants_screen tree, whose root is a LinearLayout. It exposes the
 * participant list, a search field, a select-all checkbox, two text views, a layout for other
 * participants, a create button and a toolbar. Both inflate methods build the tree and delegate to
 * bind. bind resolves eight children by id, in field-name order, and throws on the first missing
 * one, so a returned binding has no null fields. This screen has no main field, and the root is
 * reached only through getRoot.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for activity_participants_screen.
 */
public final class ActivityParticipantsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addUserTextView;

  @NonNull
  public final CheckBox checkBoxSelectAll;

  @NonNull
  public final MaterialButton createTrainingButton;

  @NonNull
  public final LinearLayout otherParticipantsLayout;

  @NonNull
  public final RecyclerView participantsRecyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView showUserTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a view.
   */
  private ActivityParticipantsScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addUserTextView, @NonNull CheckBox checkBoxSelectAll,
      @NonNull MaterialButton createTrainingButton, @NonNull LinearLayout otherParticipantsLayout,
      @NonNull RecyclerView participantsRecyclerView, @NonNull EditText searchEditText,
      @NonNull TextView showUserTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addUserTextView = addUserTextView;
    this.checkBoxSelectAll = checkBoxSelectAll;
    this.createTrainingButton = createTrainingButton;
    this.otherParticipantsLayout = otherParticipantsLayout;
    this.participantsRecyclerView = participantsRecyclerView;
    this.searchEditText = searchEditText;
    this.showUserTextView = showUserTextView;
    this.toolbar = toolbar;
  }

  /**
   * The covariant LinearLayout return type saves callers a cast when they need LinearLayout
   * methods on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParticipantsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParticipantsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs inflation, because attachToRoot is false. Attaching happens on the
    // next line, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_participants_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParticipantsScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the failed view for the
    // message below.
    missingId: {
      id = R.id.addUserTextView;
      TextView addUserTextView = ViewBindings.findChildViewById(rootView, id);
      if (addUserTextView == null) {
        break missingId;
      }

      id = R.id.checkBoxSelectAll;
      CheckBox checkBoxSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSelectAll == null) {
        break missingId;
      }

      // A view with this id that is not a MaterialButton throws ClassCastException on assignment,
      // bypassing the null check.
      id = R.id.createTrainingButton;
      MaterialButton createTrainingButton = ViewBindings.findChildViewById(rootView, id);
      if (createTrainingButton == null) {
        break missingId;
      }

      id = R.id.otherParticipantsLayout;
      LinearLayout otherParticipantsLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherParticipantsLayout == null) {
        break missingId;
      }

      id = R.id.participantsRecyclerView;
      RecyclerView participantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (participantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.showUserTextView;
      TextView showUserTextView = ViewBindings.findChildViewById(rootView, id);
      if (showUserTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups. A root that is not a LinearLayout
      // therefore throws ClassCastException only when every child was found.
      return new ActivityParticipantsScreenBinding((LinearLayout) rootView, addUserTextView,
          checkBoxSelectAll, createTrainingButton, otherParticipantsLayout,
          participantsRecyclerView, searchEditText, showUserTextView, toolbar);
    }
    // Reached only by a break. getResourceName converts the failing id into package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
