/*
 * Binds the drawer header's user photo, name and designation text so the header can be filled from
 * user data. bind looks up the three children under the LinearLayout root and throws, naming the
 * first absent one. inflate builds the header layout and passes its root to bind. bind also
 * accepts an already inflated header view, in which case no new views are created.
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

/**
 * Binding for navigation_header, bound to the NavigationView's header view.
 */
public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userDesignationNavTV;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView userNameNavTV;

  private NavigationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView userDesignationNavTV, @NonNull ImageView userImage,
      @NonNull TextView userNameNavTV) {
    this.rootView = rootView;
    this.userDesignationNavTV = userDesignationNavTV;
    this.userImage = userImage;
    this.userNameNavTV = userNameNavTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the header's LinearLayout root, the type bind casts to; returning
    // parent instead would break that cast.
    View root = inflater.inflate(R.layout.navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run designation, then image, then name. id always holds the ID of the lookup in
    // progress, so a header missing only userImage reports that name.
    missingId: {
      id = R.id.userDesignationNavTV;
      TextView userDesignationNavTV = ViewBindings.findChildViewById(rootView, id);
      if (userDesignationNavTV == null) {
        break missingId;
      }

      id = R.id.userImage;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userNameNavTV;
      TextView userNameNavTV = ViewBindings.findChildViewById(rootView, id);
      if (userNameNavTV == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new NavigationHeaderBinding((LinearLayout) rootView, userDesignationNavTV, userImage,
          userNameNavTV);
    }
    // getResourceName converts the failing ID into the resource name quoted in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
