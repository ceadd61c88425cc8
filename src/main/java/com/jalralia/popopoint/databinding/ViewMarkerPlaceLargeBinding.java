/*
 * Wraps a root LinearLayout inflated from view_marker_place_large and exposes its icon image and
 * label text as typed final fields. Both inflate overloads end in bind, which checks the icon ID,
 * casts the root, checks the label ID, and throws at the first absent ID with its resource name.
 * The binding is built only when both views are found.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalralia.popopoint.R;

/**
 * Holds the root and the icon and label views that bind found.
 */
public final class ViewMarkerPlaceLargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  public ViewMarkerPlaceLargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerPlaceLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerPlaceLargeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root; attaching is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_marker_place_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerPlaceLargeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // iconImage is checked before the cast, so its absence is reported by name even when the
      // root is not a LinearLayout.
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a wrong root type throws ClassCastException
      // before markerLabelText is checked.
      LinearLayout rootView2 = (LinearLayout) rootView;

      // The ID markerLabelText fills the labelText field.
      id = R.id.markerLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ViewMarkerPlaceLargeBinding(rootView2, iconImage, labelText);
    }
    // Example: if markerLabelText is absent, id is R.id.markerLabelText at the break and the
    // message ends with that ID's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
