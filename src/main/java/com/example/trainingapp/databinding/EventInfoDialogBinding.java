/*
 * Binds the event_info_dialog layout, exposing its cancel ImageView and nine TextViews as public
 * final fields under a LinearLayout root. Both inflate overloads create the tree and delegate to
 * bind. bind resolves each id in a fixed order and either returns a fully populated instance or
 * throws, so a returned binding never holds a null view. The fields are final and set once in the
 * private constructor, so a binding always refers to the same views it was built with.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

public final class EventInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelImageView;

  /**
   * This field is declared as TextView, so despite the EditText in its id the binding offers no
   * EditText API. The same holds for every other field here whose name ends in EditText.
   */
  @NonNull
  public final TextView eventEndDateEditText;

  @NonNull
  public final TextView eventStartDateEditText;

  @NonNull
  public final TextView eventStartTimeEditText;

  @NonNull
  public final TextView eventTitleEditText;

  @NonNull
  public final TextView eventTypeEditText;

  @NonNull
  public final TextView eventVenueEditText;

  /**
   * Held as a TextView under the layout's own id. bind requires it like every other field, so a
   * layout without it cannot be bound.
   */
  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView totalParticipantsEditText;

  @NonNull
  public final TextView viewParticipantsText;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private EventInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelImageView, @NonNull TextView eventEndDateEditText,
      @NonNull TextView eventStartDateEditText, @NonNull TextView eventStartTimeEditText,
      @NonNull TextView eventTitleEditText, @NonNull TextView eventTypeEditText,
      @NonNull TextView eventVenueEditText, @NonNull TextView textView4,
      @NonNull TextView totalParticipantsEditText, @NonNull TextView viewParticipantsText) {
    this.rootView = rootView;
    this.cancelImageView = cancelImageView;
    this.eventEndDateEditText = eventEndDateEditText;
    this.eventStartDateEditText = eventStartDateEditText;
    this.eventStartTimeEditText = eventStartTimeEditText;
    this.eventTitleEditText = eventTitleEditText;
    this.eventTypeEditText = eventTypeEditText;
    this.eventVenueEditText = eventVenueEditText;
    this.textView4 = textView4;
    this.totalParticipantsEditText = totalParticipantsEditText;
    this.viewParticipantsText = viewParticipantsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up that container's layout
    // params, while addView below does the attaching only on request.
    View root = inflater.inflate(R.layout.event_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventInfoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // The ten required views are checked in declaration order. A layout lacking only
    // eventVenueEditText passes the first six lookups, breaks at the seventh and throws naming
    // that id; textView4 and the views after it are never searched.
    missingId: {
      id = R.id.cancelImageView;
      ImageView cancelImageView = ViewBindings.findChildViewById(rootView, id);
      if (cancelImageView == null) {
        break missingId;
      }

      id = R.id.eventEndDateEditText;
      TextView eventEndDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventEndDateEditText == null) {
        break missingId;
      }

      id = R.id.eventStartDateEditText;
      TextView eventStartDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventStartDateEditText == null) {
        break missingId;
      }

      id = R.id.eventStartTimeEditText;
      TextView eventStartTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventStartTimeEditText == null) {
        break missingId;
      }

      id = R.id.eventTitleEditText;
      TextView eventTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleEditText == null) {
        break missingId;
      }

      id = R.id.eventTypeEditText;
      TextView eventTypeEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeEditText == null) {
        break missingId;
      }

      id = R.id.eventVenueEditText;
      TextView eventVenueEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventVenueEditText == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.totalParticipantsEditText;
      TextView totalParticipantsEditText = ViewBindings.findChildViewById(rootView, id);
      if (totalParticipantsEditText == null) {
        break missingId;
      }

      id = R.id.viewParticipantsText;
      TextView viewParticipantsText = ViewBindings.findChildViewById(rootView, id);
      if (viewParticipantsText == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout, which is also the type getRoot
      // returns.
      return new EventInfoDialogBinding((LinearLayout) rootView, cancelImageView,
          eventEndDateEditText, eventStartDateEditText, eventStartTimeEditText, eventTitleEditText,
          eventTypeEditText, eventVenueEditText, textView4, totalParticipantsEditText,
          viewParticipantsText);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // form, so in the example above the message ends in id/eventVenueEditText rather than showing
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
