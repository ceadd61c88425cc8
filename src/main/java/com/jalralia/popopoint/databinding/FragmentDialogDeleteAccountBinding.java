/*
 * Binds a LinearLayout-rooted layout and exposes the root with two TextViews. The inflate
 * overloads inflate the layout and hand it to bind. bind checks four TextView ids in a fixed
 * order, keeps the first two and throws, naming the first id that was absent.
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

public final class FragmentDialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  public FragmentDialogDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.root = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching here would make the inflater
    // return the parent instead of the root that bind needs.
    View root = inflater.inflate(2131492949, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = 2131297185;
      // Each cast assumes a TextView under its id; any other widget type throws ClassCastException
      // before the null check.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297190;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131297238;
      // This lookup and the next are required for validation only and are not stored in the
      // binding.
      TextView titleTextSubject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextSubject == null) {
        break missingId;
      }

      id = 2131297353;
      TextView titleTextSubject2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextSubject2 == null) {
        break missingId;
      }

      return new FragmentDialogDeleteAccountBinding((LinearLayout) rootView, titleText, messageText
          );
    }
    // Reached only by a break, with id left on the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
