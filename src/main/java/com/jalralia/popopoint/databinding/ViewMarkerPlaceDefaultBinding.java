/*
 * Wraps a root LinearLayout inflated from view_marker_place_default and exposes only that root,
 * since bind looks up no child views.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jalralia.popopoint.R;

public final class ViewMarkerPlaceDefaultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewMarkerPlaceDefaultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerPlaceDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerPlaceDefaultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root; a true attachToParent then calls addView on
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_marker_place_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerPlaceDefaultBinding bind(@NonNull View rootView) {
    // Only a null root is rejected here, with the message rootView; any non-null LinearLayout root
    // is accepted whatever its children.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails this cast with ClassCastException.
    return new ViewMarkerPlaceDefaultBinding((LinearLayout) rootView);
  }
}
