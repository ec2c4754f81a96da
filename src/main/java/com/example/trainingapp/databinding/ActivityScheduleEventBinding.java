/*
 * Wraps the schedule-event screen's inflated layout in one object whose public final fields hold
 * its toolbar, create button, text fields and their input layouts, so callers reach each view
 * without their own ID lookups. Callers get an instance from inflate, which inflates the layout
 * resource and hands the root to bind, or they call bind directly on a view already inflated from
 * this layout. bind resolves every field by resource ID before the private constructor runs, so an
 * instance that exists has every view field holding a found, non-null view. If any child is
 * missing, no binding is built and a NullPointerException names that child's ID.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityScheduleEventBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot; bind stores this same object in
   * main as well, so both fields refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText attendeeRoleEditText;

  @NonNull
  public final TextInputEditText coordinatorEditText;

  @NonNull
  public final MaterialButton createButton;

  @NonNull
  public final TextInputEditText eventSubTitleEditText;

  /**
   * Each text field and its TextInputLayout are separate fields found independently by ID; bind
   * checks only that each one exists under the root, not that a given edit text sits inside a
   * particular layout.
   */
  @NonNull
  public final TextInputLayout eventSubTitleInputLayout;

  @NonNull
  public final TextInputEditText eventTitleEditText;

  @NonNull
  public final TextInputLayout eventTitleInputLayout;

  @NonNull
  public final TextInputEditText eventTitleOtherEditText;

  @NonNull
  public final TextInputLayout eventTitleOtherInputLayout;

  /**
   * Not a child lookup: bind fills this by casting the root view itself, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextInputLayout meetInputLayout;

  @NonNull
  public final TextInputLayout nameInputLayout;

  /**
   * The numbered layouts are separate required IDs: the unnumbered one plus 2, 3 and 5, and bind
   * fails if any of these four is absent.
   */
  @NonNull
  public final TextInputLayout nameInputLayout2;

  @NonNull
  public final TextInputLayout nameInputLayout3;

  @NonNull
  public final TextInputLayout nameInputLayout5;

  @NonNull
  public final TextInputEditText numberOfDaysEditText;

  @NonNull
  public final TextInputEditText selectCoordinatorEditText;

  @NonNull
  public final TextInputEditText selectVillageByUsernameEditText;

  @NonNull
  public final TextInputLayout selectVillageByUsernameTIL;

  @NonNull
  public final TextInputEditText startDateEditText;

  @NonNull
  public final TextInputEditText startTimeEditText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText typeOfEventEditText;

  @NonNull
  public final TextInputEditText urlMeetLinkET;

  @NonNull
  public final TextInputEditText venueCustomEditText;

  @NonNull
  public final TextInputLayout venueCustomInputLayout;

  @NonNull
  public final TextInputEditText venueEditText;

  @NonNull
  public final TextInputLayout venueInputLayout;

  /**
   * Private, so bind is the only way to build an instance; it receives views already checked for
   * null and only stores them, with no lookups or checks of its own.
   */
  private ActivityScheduleEventBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText attendeeRoleEditText,
      @NonNull TextInputEditText coordinatorEditText, @NonNull MaterialButton createButton,
      @NonNull TextInputEditText eventSubTitleEditText,
      @NonNull TextInputLayout eventSubTitleInputLayout,
      @NonNull TextInputEditText eventTitleEditText,
      @NonNull TextInputLayout eventTitleInputLayout,
      @NonNull TextInputEditText eventTitleOtherEditText,
      @NonNull TextInputLayout eventTitleOtherInputLayout, @NonNull LinearLayout main,
      @NonNull TextInputLayout meetInputLayout, @NonNull TextInputLayout nameInputLayout,
      @NonNull TextInputLayout nameInputLayout2, @NonNull TextInputLayout nameInputLayout3,
      @NonNull TextInputLayout nameInputLayout5,
      @NonNull TextInputEditText numberOfDaysEditText,
      @NonNull TextInputEditText selectCoordinatorEditText,
      @NonNull TextInputEditText selectVillageByUsernameEditText,
      @NonNull TextInputLayout selectVillageByUsernameTIL,
      @NonNull TextInputEditText startDateEditText, @NonNull TextInputEditText startTimeEditText,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText typeOfEventEditText,
      @NonNull TextInputEditText urlMeetLinkET, @NonNull TextInputEditText venueCustomEditText,
      @NonNull TextInputLayout venueCustomInputLayout, @NonNull TextInputEditText venueEditText,
      @NonNull TextInputLayout venueInputLayout) {
    this.rootView = rootView;
    this.attendeeRoleEditText = attendeeRoleEditText;
    this.coordinatorEditText = coordinatorEditText;
    this.createButton = createButton;
    this.eventSubTitleEditText = eventSubTitleEditText;
    this.eventSubTitleInputLayout = eventSubTitleInputLayout;
    this.eventTitleEditText = eventTitleEditText;
    this.eventTitleInputLayout = eventTitleInputLayout;
    this.eventTitleOtherEditText = eventTitleOtherEditText;
    this.eventTitleOtherInputLayout = eventTitleOtherInputLayout;
    this.main = main;
    this.meetInputLayout = meetInputLayout;
    this.nameInputLayout = nameInputLayout;
    this.nameInputLayout2 = nameInputLayout2;
    this.nameInputLayout3 = nameInputLayout3;
    this.nameInputLayout5 = nameInputLayout5;
    this.numberOfDaysEditText = numberOfDaysEditText;
    this.selectCoordinatorEditText = selectCoordinatorEditText;
    this.selectVillageByUsernameEditText = selectVillageByUsernameEditText;
    this.selectVillageByUsernameTIL = selectVillageByUsernameTIL;
    this.startDateEditText = startDateEditText;
    this.startTimeEditText = startTimeEditText;
    this.toolbar = toolbar;
    this.typeOfEventEditText = typeOfEventEditText;
    this.urlMeetLinkET = urlMeetLinkET;
    this.venueCustomEditText = venueCustomEditText;
    this.venueCustomInputLayout = venueCustomInputLayout;
    this.venueEditText = venueEditText;
    this.venueInputLayout = venueInputLayout;
  }

  /**
   * Returns the stored root typed as LinearLayout, narrowing the View return type declared by
   * ViewBinding, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller is left to place the returned root into
   * a hierarchy itself.
   */
  @NonNull
  public static ActivityScheduleEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false, so the parent, when given, only supplies the
   * root's layout params; attaching is done separately by addView below.
   */
  @NonNull
  public static ActivityScheduleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_schedule_event, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it; the
    // root is added before bind runs, so if bind then throws, the view stays attached to the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind builds; a layout missing any required ID fails here with bind's
    // NullPointerException rather than returning a partial binding.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere from the same layout; rootView must be a LinearLayout
   * with a view for every ID looked up below somewhere beneath it.
   */
  @NonNull
  public static ActivityScheduleEventBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and its ID is reported.
    int id;
    // The labeled block is left only by break; the success path returns from inside it, so the
    // code after the block runs solely when a lookup came back null.
    missingId: {
      // id is reassigned before every lookup so that, when a break happens, it still holds the ID
      // that failed; the message after the block reads it.
      id = R.id.attendeeRoleEditText;
      // The lookup's result is cast to the declared field type on assignment, so a view with this
      // ID but a different class fails with ClassCastException rather than the missing-view
      // exception.
      TextInputEditText attendeeRoleEditText = ViewBindings.findChildViewById(rootView, id);
      if (attendeeRoleEditText == null) {
        break missingId;
      }

      // Lookups run in field-name order, so if both coordinatorEditText and toolbar were absent,
      // the break happens here and only coordinatorEditText's ID is reported; toolbar is never
      // checked.
      id = R.id.coordinatorEditText;
      TextInputEditText coordinatorEditText = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorEditText == null) {
        break missingId;
      }

      id = R.id.createButton;
      MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.eventSubTitleEditText;
      TextInputEditText eventSubTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventSubTitleEditText == null) {
        break missingId;
      }

      id = R.id.eventSubTitleInputLayout;
      TextInputLayout eventSubTitleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventSubTitleInputLayout == null) {
        break missingId;
      }

      id = R.id.eventTitleEditText;
      TextInputEditText eventTitleEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleEditText == null) {
        break missingId;
      }

      id = R.id.eventTitleInputLayout;
      TextInputLayout eventTitleInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleInputLayout == null) {
        break missingId;
      }

      id = R.id.eventTitleOtherEditText;
      TextInputEditText eventTitleOtherEditText = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleOtherEditText == null) {
        break missingId;
      }

      id = R.id.eventTitleOtherInputLayout;
      TextInputLayout eventTitleOtherInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleOtherInputLayout == null) {
        break missingId;
      }

      // The root itself becomes main instead of being searched for, so no null check is needed;
      // the cast throws ClassCastException if the root is not a LinearLayout, and does so only
      // after the nine lookups above have succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.meetInputLayout;
      TextInputLayout meetInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetInputLayout == null) {
        break missingId;
      }

      id = R.id.nameInputLayout;
      TextInputLayout nameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout == null) {
        break missingId;
      }

      id = R.id.nameInputLayout2;
      TextInputLayout nameInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout2 == null) {
        break missingId;
      }

      id = R.id.nameInputLayout3;
      TextInputLayout nameInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout3 == null) {
        break missingId;
      }

      id = R.id.nameInputLayout5;
      TextInputLayout nameInputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLayout5 == null) {
        break missingId;
      }

      id = R.id.numberOfDaysEditText;
      TextInputEditText numberOfDaysEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDaysEditText == null) {
        break missingId;
      }

      id = R.id.selectCoordinatorEditText;
      TextInputEditText selectCoordinatorEditText = ViewBindings.findChildViewById(rootView, id);
      if (selectCoordinatorEditText == null) {
        break missingId;
      }

      id = R.id.selectVillageByUsernameEditText;
      TextInputEditText selectVillageByUsernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (selectVillageByUsernameEditText == null) {
        break missingId;
      }

      id = R.id.selectVillageByUsernameTIL;
      TextInputLayout selectVillageByUsernameTIL = ViewBindings.findChildViewById(rootView, id);
      if (selectVillageByUsernameTIL == null) {
        break missingId;
      }

      id = R.id.startDateEditText;
      TextInputEditText startDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (startDateEditText == null) {
        break missingId;
      }

      id = R.id.startTimeEditText;
      TextInputEditText startTimeEditText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.typeOfEventEditText;
      TextInputEditText typeOfEventEditText = ViewBindings.findChildViewById(rootView, id);
      if (typeOfEventEditText == null) {
        break missingId;
      }

      id = R.id.urlMeetLinkET;
      TextInputEditText urlMeetLinkET = ViewBindings.findChildViewById(rootView, id);
      if (urlMeetLinkET == null) {
        break missingId;
      }

      id = R.id.venueCustomEditText;
      TextInputEditText venueCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (venueCustomEditText == null) {
        break missingId;
      }

      id = R.id.venueCustomInputLayout;
      TextInputLayout venueCustomInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueCustomInputLayout == null) {
        break missingId;
      }

      id = R.id.venueEditText;
      TextInputEditText venueEditText = ViewBindings.findChildViewById(rootView, id);
      if (venueEditText == null) {
        break missingId;
      }

      id = R.id.venueInputLayout;
      TextInputLayout venueInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueInputLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter and main is passed alongside it, so the
      // two fields reference one view. Argument order must match the constructor's parameter list:
      // many neighbouring parameters share the type TextInputEditText or TextInputLayout, so a
      // swap would still compile but bind the wrong views.
      return new ActivityScheduleEventBinding((LinearLayout) rootView, attendeeRoleEditText,
          coordinatorEditText, createButton, eventSubTitleEditText, eventSubTitleInputLayout,
          eventTitleEditText, eventTitleInputLayout, eventTitleOtherEditText,
          eventTitleOtherInputLayout, main, meetInputLayout, nameInputLayout, nameInputLayout2,
          nameInputLayout3, nameInputLayout5, numberOfDaysEditText, selectCoordinatorEditText,
          selectVillageByUsernameEditText, selectVillageByUsernameTIL, startDateEditText,
          startTimeEditText, toolbar, typeOfEventEditText, urlMeetLinkET, venueCustomEditText,
          venueCustomInputLayout, venueEditText, venueInputLayout);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name, for example com.example.trainingapp:id/toolbar, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every caller of bind or inflate either gets a fully
    // populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
