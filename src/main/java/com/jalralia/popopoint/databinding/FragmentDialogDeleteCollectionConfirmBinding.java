/*
 * Binds a LinearLayout-rooted layout and exposes the root plus three TextViews. inflate inflates
 * the layout and delegates to bind. bind looks up all three by id, stores every one of them and
 * throws on the first missing view, naming its id.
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

public final class FragmentDialogDeleteCollectionConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView buttonText;

  public FragmentDialogDeleteCollectionConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull TextView buttonText) {
    this.root = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDialogDeleteCollectionConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogDeleteCollectionConfirmBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; the optional addView below attaches it,
    // so bind always receives the layout root.
    View root = inflater.inflate(2131492950, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogDeleteCollectionConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = 2131297185;
      // ViewBindings.findChildViewById searches under rootView, not the root itself, and returns
      // null when no match exists, which sends control to the throw.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297190;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131297353;
      // Here the third TextView is kept and passed on, unlike the other bindings that check this
      // id without storing it.
      TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDialogDeleteCollectionConfirmBinding((LinearLayout) rootView, titleText,
          messageText, buttonText);
    }
    // id still holds the first lookup that returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
