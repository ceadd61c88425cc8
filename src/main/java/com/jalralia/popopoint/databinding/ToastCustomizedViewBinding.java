/*
 * Wraps a root MaterialCardView inflated from toast_customized_view and exposes its icon image and
 * two text views as typed final fields. The inflate overloads pass the inflated root to bind,
 * which can also be called on a root inflated elsewhere. bind checks four IDs in a fixed order and
 * throws at the first absent one with its resource name. The root is cast and the binding built
 * only after all checks pass.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;

/**
 * Holds the card root plus the icon and two text views found by bind.
 */
public final class ToastCustomizedViewBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public ToastCustomizedViewBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView iconImage, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomizedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomizedViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means the inflater returns the card root, not the parent; a true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.toast_customized_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomizedViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The IDs toastFirstText and toastSecondText fill the firstText and secondText fields.
      id = R.id.toastFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.toastSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // txtMessage is checked last; a layout lacking it throws with its name even when the other
      // three views exist.
      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast follows all lookups, so a root that is not a MaterialCardView throws
      // ClassCastException only when every required view is present.
      return new ToastCustomizedViewBinding((MaterialCardView) rootView, iconImage,
          firstText, secondText);
    }
    // Example: with toastSecondText absent, id is R.id.toastSecondText at the break, so the
    // message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
