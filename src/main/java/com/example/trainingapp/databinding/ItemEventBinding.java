/*
 * Binds the item_event layout: a CardView, three ImageViews and four TextViews beneath a
 * LinearLayout root. The inflate overloads create the view tree and pass it to bind. bind looks up
 * each of the eight ids in field order and stops at the first one missing, throwing a
 * NullPointerException that names it. Only a complete lookup reaches the private constructor, so
 * every public field of a returned binding is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This CardView is a descendant of the root, not the root itself. getRoot returns the enclosing
   * LinearLayout.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView deleteEventImageView;

  @NonNull
  public final TextView eventTimeTextView;

  @NonNull
  public final TextView eventTitleTextView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final ImageView rescheduleEventImageView;

  @NonNull
  public final TextView totalParticipantsTextView;

  /**
   * The constructor is private and performs no validation, so it relies on bind having found every
   * view first.
   */
  private ItemEventBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView dateTextView, @NonNull ImageView deleteEventImageView,
      @NonNull TextView eventTimeTextView, @NonNull TextView eventTitleTextView,
      @NonNull ImageView infoImageView, @NonNull ImageView rescheduleEventImageView,
      @NonNull TextView totalParticipantsTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dateTextView = dateTextView;
    this.deleteEventImageView = deleteEventImageView;
    this.eventTimeTextView = eventTimeTextView;
    this.eventTitleTextView = eventTitleTextView;
    this.infoImageView = infoImageView;
    this.rescheduleEventImageView = rescheduleEventImageView;
    this.totalParticipantsTextView = totalParticipantsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but attach set to false. The conditional addView then attaches
    // by hand, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // cardView is looked up first, so a row layout missing both cardView and dateTextView reports
    // only cardView. The id variable is reassigned before each lookup so the throw after the block
    // knows which one failed.
    missingId: {
      id = R.id.cardView;
      // The declared type decides the cast applied to the generic result. A view of another class
      // under this id would throw ClassCastException here.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.deleteEventImageView;
      ImageView deleteEventImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteEventImageView == null) {
        break missingId;
      }

      id = R.id.eventTimeTextView;
      TextView eventTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeTextView == null) {
        break missingId;
      }

      id = R.id.eventTitleTextView;
      TextView eventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.rescheduleEventImageView;
      ImageView rescheduleEventImageView = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleEventImageView == null) {
        break missingId;
      }

      id = R.id.totalParticipantsTextView;
      TextView totalParticipantsTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalParticipantsTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root cast to LinearLayout matches
      // getRoot's return type.
      return new ItemEventBinding((LinearLayout) rootView, cardView, dateTextView,
          deleteEventImageView, eventTimeTextView, eventTitleTextView, infoImageView,
          rescheduleEventImageView, totalParticipantsTextView);
    }
    // The numeric id is converted to its package:type/entry resource name so the message
    // identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
