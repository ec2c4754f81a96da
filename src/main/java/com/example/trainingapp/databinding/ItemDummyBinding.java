/*
 * Binds the item_dummy layout to typed fields: a CardView, five ImageViews and five TextViews, all
 * under a LinearLayout root. Callers either inflate, optionally attaching to a parent, or pass an
 * existing root straight to bind. bind resolves all eleven ids in the same alphabetical order as
 * the fields. A binding is produced only when every one is found; otherwise bind throws before the
 * constructor runs, so no partly filled object exists.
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

public final class ItemDummyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView deleteEventImageView;

  @NonNull
  public final TextView eventTitleTextView;

  @NonNull
  public final TextView eventTypeTextView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final ImageView markAttendanceImageView;

  /**
   * This CardView is found among the root's children, not as the root itself. The root is the
   * LinearLayout held in rootView, and a CardView cannot pass that cast.
   */
  @NonNull
  public final CardView parentCard;

  @NonNull
  public final ImageView reportImageView;

  @NonNull
  public final ImageView rescheduleEventImageView;

  @NonNull
  public final TextView totalParticipantsTextView;

  @NonNull
  public final TextView venueTextView;

  /**
   * The constructor stores views that bind has already verified and performs no checks of its own.
   * Callers of bind rely on it to guarantee that every argument is non-null.
   */
  private ItemDummyBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView,
      @NonNull ImageView deleteEventImageView, @NonNull TextView eventTitleTextView,
      @NonNull TextView eventTypeTextView, @NonNull ImageView infoImageView,
      @NonNull ImageView markAttendanceImageView, @NonNull CardView parentCard,
      @NonNull ImageView reportImageView, @NonNull ImageView rescheduleEventImageView,
      @NonNull TextView totalParticipantsTextView, @NonNull TextView venueTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.deleteEventImageView = deleteEventImageView;
    this.eventTitleTextView = eventTitleTextView;
    this.eventTypeTextView = eventTypeTextView;
    this.infoImageView = infoImageView;
    this.markAttendanceImageView = markAttendanceImageView;
    this.parentCard = parentCard;
    this.reportImageView = reportImageView;
    this.rescheduleEventImageView = rescheduleEventImageView;
    this.totalParticipantsTextView = totalParticipantsTextView;
    this.venueTextView = venueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDummyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens in the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dummy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDummyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // If only reportImageView is absent, seven lookups succeed and the eighth breaks out with id
    // set to R.id.reportImageView. rescheduleEventImageView, totalParticipantsTextView and
    // venueTextView are then skipped.
    missingId: {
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

      id = R.id.eventTitleTextView;
      TextView eventTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTextView == null) {
        break missingId;
      }

      id = R.id.eventTypeTextView;
      TextView eventTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeTextView == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.markAttendanceImageView;
      ImageView markAttendanceImageView = ViewBindings.findChildViewById(rootView, id);
      if (markAttendanceImageView == null) {
        break missingId;
      }

      id = R.id.parentCard;
      // findChildViewById is generic, so the CardView type comes from this declaration. A
      // different view class under this id would fail with ClassCastException at this assignment,
      // not with the missing-view message.
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.reportImageView;
      ImageView reportImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportImageView == null) {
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

      id = R.id.venueTextView;
      TextView venueTextView = ViewBindings.findChildViewById(rootView, id);
      if (venueTextView == null) {
        break missingId;
      }

      // Every local passed here has passed its null check, and the cast requires the inflated root
      // to be a LinearLayout.
      return new ItemDummyBinding((LinearLayout) rootView, dateTextView, deleteEventImageView,
          eventTitleTextView, eventTypeTextView, infoImageView, markAttendanceImageView, parentCard,
          reportImageView, rescheduleEventImageView, totalParticipantsTextView, venueTextView);
    }
    // The thrown message carries the resource name of whichever id was being resolved when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
