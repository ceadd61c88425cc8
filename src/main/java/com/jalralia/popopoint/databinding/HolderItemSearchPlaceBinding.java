/*
 * Wraps a root view inflated from holder_item_search_place and exposes its two image views and
 * three text views as typed final fields. Callers either use an inflate overload, which inflates
 * the layout and hands the root to bind, or pass an already inflated root straight to bind. bind
 * looks up a fixed sequence of IDs in order and stops at the first one that is absent, throwing
 * with that ID's resource name. A binding is built only when every lookup succeeds, and its fields
 * are set once in the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;

/**
 * Holds the root and the five child views that bind found; each field refers to a view inside the
 * same inflated tree.
 */
public final class HolderItemSearchPlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public HolderItemSearchPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, the inflater can take layout params from the parent
    // without adding the view, and it returns the layout's own root rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.holder_item_search_place, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemSearchPlaceBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than with a missing-ID message.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the ID assigned just before the failed lookup, so the code after
    // the block knows which view was absent; the lookups run in a fixed order and the first
    // missing one is the one reported.
    missingId: {
      id = R.id.startEndMargin;
      MaterialCardView startEndMargin = ViewBindings.findChildViewById(rootView, id);
      if (startEndMargin == null) {
        break missingId;
      }

      id = R.id.storiesRecyclerView;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new HolderItemSearchPlaceBinding(layout, firstImage, secondImage,
          firstText, secondText, thirdText);
    }
    // Example: if firstText is absent, id is R.id.firstText at the break, and the message ends
    // with that ID's resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
