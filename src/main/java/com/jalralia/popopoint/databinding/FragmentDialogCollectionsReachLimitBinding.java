/*
 * Binds a LinearLayout-rooted layout and exposes the root plus one TextView. The inflate overloads
 * inflate the layout and delegate to bind. bind requires three TextViews but stores only the
 * first, and it throws, naming the missing id, as soon as one lookup returns null.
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

public final class FragmentDialogCollectionsReachLimitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView messageText;

  public FragmentDialogCollectionsReachLimitBinding(@NonNull LinearLayout rootView,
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
  public static FragmentDialogCollectionsReachLimitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCollectionsReachLimitBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root proper layout parameters while
    // still returning the root itself; the optional addView then attaches it.
    View root = inflater.inflate(2131492947, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCollectionsReachLimitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = 2131297190;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131297238;
      // Presence is enforced but the view is dropped; the two remaining lookups exist only to
      // validate the layout.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297353;
      TextView titleTextSubject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextSubject == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so another root type fails with ClassCastException
      // after all children have been found.
      return new FragmentDialogCollectionsReachLimitBinding((LinearLayout) rootView,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
