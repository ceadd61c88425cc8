/*
 * Binds a LinearLayout-rooted layout and exposes two of its TextViews alongside the root. inflate
 * inflates the layout and passes it to bind. bind requires four TextViews, stores the first two
 * and fails on the first missing one with an exception naming that view's id.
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

public final class FragmentDialogConfirmVerificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  public FragmentDialogConfirmVerificationBinding(@NonNull LinearLayout rootView,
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
  public static FragmentDialogConfirmVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogConfirmVerificationBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attachment is declined in the inflater and done below, so the returned view is always the
    // layout root, which is what bind expects.
    View root = inflater.inflate(2131492948, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogConfirmVerificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = 2131297171;
      // The lookup order sets which id is reported: if this view is found but the next one is not,
      // the message names the second id.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297189;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131297238;
      // This lookup and the next only check that the views exist; neither view is stored in the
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

      // Only the first two lookups reach the constructor; the root cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new FragmentDialogConfirmVerificationBinding((LinearLayout) rootView, titleText,
          messageText);
    }
    // getResourceName throws Resources.NotFoundException instead of returning if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
