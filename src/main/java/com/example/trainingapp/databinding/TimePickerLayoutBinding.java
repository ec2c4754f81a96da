/*
 * Exposes the time picker and its confirm button from the time picker layout. inflate creates the
 * views and calls bind. bind finds the button first, then the picker, and throws naming whichever
 * was missing before it builds the holder on the LinearLayout root.
 */
package com.example.trainingapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.trainingapp.R;

/**
 * Binding for time_picker_layout.
 */
public final class TimePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button setTimerButton;

  @NonNull
  public final TimePicker timePicker;

  private TimePickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button setTimerButton,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.setTimerButton = setTimerButton;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the LinearLayout root that bind casts; parent, when given, only
    // supplies layout params until the manual addView.
    View root = inflater.inflate(R.layout.time_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, setTimerButton is reported, since its lookup runs first and
    // breaks before timePicker is searched.
    missingId: {
      id = R.id.setTimerButton;
      Button setTimerButton = ViewBindings.findChildViewById(rootView, id);
      if (setTimerButton == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The picker and button are stored as found; nothing here reads or sets the picker's time.
      return new TimePickerLayoutBinding((LinearLayout) rootView, setTimerButton, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
