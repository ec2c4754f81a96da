/*
 * Holds the views of one event row: a card with title, type, venue, start and end dates, status
 * text and four action icons. The row's root is a LinearLayout, and the card is a child found by
 * ID like the rest. inflate supplies the root to bind, which checks all eleven children in
 * alphabetical order of their ID names and stops at the first one missing. Because every field is
 * required, a row layout lacking any of them cannot be bound at all; it throws instead of yielding
 * null fields.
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

/**
 * Binding for item_view_event_list.
 */
public final class ItemViewEventListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView certificateEventImageView;

  @NonNull
  public final ImageView deleteEventImageView;

  @NonNull
  public final ImageView downloadFileImageView;

  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final TextView eventTitleTextView;

  @NonNull
  public final TextView eventTypeTextView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final CardView parentCard;

  @NonNull
  public final TextView startDateTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView venueTextView;

  /**
   * The argument order matches the field order. Swapping two TextView or two ImageView arguments
   * would still compile but would label the wrong views.
   */
  private ItemViewEventListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView certificateEventImageView, @NonNull ImageView deleteEventImageView,
      @NonNull ImageView downloadFileImageView, @NonNull TextView endDateTextView,
      @NonNull TextView eventTitleTextView, @NonNull TextView eventTypeTextView,
      @NonNull ImageView infoImageView, @NonNull CardView parentCard,
      @NonNull TextView startDateTextView, @NonNull TextView statusTextView,
      @NonNull TextView venueTextView) {
    this.rootView = rootView;
    this.certificateEventImageView = certificateEventImageView;
    this.deleteEventImageView = deleteEventImageView;
    this.downloadFileImageView = downloadFileImageView;
    this.endDateTextView = endDateTextView;
    this.eventTitleTextView = eventTitleTextView;
    this.eventTypeTextView = eventTypeTextView;
    this.infoImageView = infoImageView;
    this.parentCard = parentCard;
    this.startDateTextView = startDateTextView;
    this.statusTextView = statusTextView;
    this.venueTextView = venueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row pick up the parent's layout params,
    // which a null parent would drop. It also keeps the returned view as the row root that bind
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_view_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewEventListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the missing child. For a row
    // that lacks only statusTextView, the first nine lookups succeed and the error names
    // statusTextView.
    missingId: {
      id = R.id.certificateEventImageView;
      ImageView certificateEventImageView = ViewBindings.findChildViewById(rootView, id);
      if (certificateEventImageView == null) {
        break missingId;
      }

      id = R.id.deleteEventImageView;
      ImageView deleteEventImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteEventImageView == null) {
        break missingId;
      }

      id = R.id.downloadFileImageView;
      ImageView downloadFileImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileImageView == null) {
        break missingId;
      }

      id = R.id.endDateTextView;
      TextView endDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDateTextView == null) {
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

      // The card is searched for as a child of the root, not taken as the root, so its absence
      // triggers the same error as any other view.
      id = R.id.parentCard;
      CardView parentCard = ViewBindings.findChildViewById(rootView, id);
      if (parentCard == null) {
        break missingId;
      }

      id = R.id.startDateTextView;
      TextView startDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (startDateTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.venueTextView;
      TextView venueTextView = ViewBindings.findChildViewById(rootView, id);
      if (venueTextView == null) {
        break missingId;
      }

      // This cast assumes the layout's top view is a LinearLayout; any other root fails here with
      // ClassCastException, after all children were found.
      return new ItemViewEventListBinding((LinearLayout) rootView, certificateEventImageView,
          deleteEventImageView, downloadFileImageView, endDateTextView, eventTitleTextView,
          eventTypeTextView, infoImageView, parentCard, startDateTextView, statusTextView,
          venueTextView);
    }
    // The message carries the resource name of the first missing child, not the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
