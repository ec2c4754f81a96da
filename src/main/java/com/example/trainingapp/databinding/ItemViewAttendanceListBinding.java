/*
 * Binds the item_view_attendance_list layout to ten typed fields: six TextViews, three ImageViews
 * and a CardView, all under a LinearLayout root. Both inflate paths end in bind. bind resolves the
 * ids in field order, records each id before its lookup, and leaves the labelled block on the
 * first miss so the thrown exception can name it. Because the constructor runs only after all ten
 * lookups succeed, a returned binding never contains a null view.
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

public final class ItemViewAttendanceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final TextView eventTitleTextView;

  @NonNull
  public final TextView eventTypeTextView;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final ImageView markAttendanceEventImageView;

  /**
   * Found as a child of the root rather than being the root. getRoot returns the LinearLayout, not
   * this card.
   */
  @NonNull
  public final CardView parentCard;

  @NonNull
  public final TextView startDateTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final ImageView uploadImageView;

  @NonNull
  public final TextView venueTextView;

  /**
   * The constructor is private and runs no checks, so bind is the only route and is what
   * guarantees non-null arguments.
   */
  private ItemViewAttendanceListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endDateTextView, @NonNull TextView eventTitleTextView,
      @NonNull TextView eventTypeTextView, @NonNull ImageView infoImageView,
      @NonNull ImageView markAttendanceEventImageView, @NonNull CardView parentCard,
      @NonNull TextView startDateTextView, @NonNull TextView statusTextView,
      @NonNull ImageView uploadImageView, @NonNull TextView venueTextView) {
    this.rootView = rootView;
    this.endDateTextView = endDateTextView;
    this.eventTitleTextView = eventTitleTextView;
    this.eventTypeTextView = eventTypeTextView;
    this.infoImageView = infoImageView;
    this.markAttendanceEventImageView = markAttendanceEventImageView;
    this.parentCard = parentCard;
    this.startDateTextView = startDateTextView;
    this.statusTextView = statusTextView;
    this.uploadImageView = uploadImageView;
    this.venueTextView = venueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAttendanceListBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: the root gets no parent layout params and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAttendanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching it. addView attaches only when
    // attachToParent is true and fails on a null parent in that case.
    View root = inflater.inflate(R.layout.item_view_attendance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAttendanceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // If only statusTextView is missing, seven lookups succeed and the eighth breaks out with id
    // set to R.id.statusTextView. uploadImageView and venueTextView are never searched.
    missingId: {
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

      id = R.id.markAttendanceEventImageView;
      ImageView markAttendanceEventImageView = ViewBindings.findChildViewById(rootView, id);
      if (markAttendanceEventImageView == null) {
        break missingId;
      }

      id = R.id.parentCard;
      // The generic lookup is cast to CardView at this assignment, so another view class under
      // this id throws ClassCastException instead of the missing-view exception.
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

      id = R.id.uploadImageView;
      ImageView uploadImageView = ViewBindings.findChildViewById(rootView, id);
      if (uploadImageView == null) {
        break missingId;
      }

      id = R.id.venueTextView;
      TextView venueTextView = ViewBindings.findChildViewById(rootView, id);
      if (venueTextView == null) {
        break missingId;
      }

      // Reached only when all ten views exist. The root must be a LinearLayout for the cast to
      // succeed.
      return new ItemViewAttendanceListBinding((LinearLayout) rootView, endDateTextView,
          eventTitleTextView, eventTypeTextView, infoImageView, markAttendanceEventImageView,
          parentCard, startDateTextView, statusTextView, uploadImageView, venueTextView);
    }
    // getResourceName renders the id recorded before the failed lookup, which keeps the message
    // pointing at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
