/*
 * Binds a layout whose root is a LinearLayout and exposes only that root and one TextView. inflate
 * inflates the layout and passes the result to bind. bind requires three TextViews to be present
 * but keeps only the first, and a missing one aborts with an exception that names its id.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FragmentDialogCollectionPlacesReachLimitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView messageText;

  public FragmentDialogCollectionPlacesReachLimitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText) {
    this.root = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDialogCollectionPlacesReachLimitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCollectionPlacesReachLimitBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment is done separately so that bind
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(2131492946, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCollectionPlacesReachLimitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = 2131297190;
      // ViewBindings.findChildViewById searches only beneath rootView, so the root itself never
      // matches an id.
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131297238;
      // Must exist and be a TextView, but it is not kept in the binding; the same holds for the
      // next lookup.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297353;
      TextView titleTextSubject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextSubject == null) {
        break missingId;
      }

      return new FragmentDialogCollectionPlacesReachLimitBinding((LinearLayout) rootView,
          messageText);
    }
    // Reached only through a break; id then holds the first id, in lookup order, that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
