/*
 * Wraps a root view inflated from holder_item_search_place_result and exposes two image views and
 * three text views as typed final fields. Both inflate overloads end in bind, which can also be
 * called directly on a root inflated elsewhere. bind checks a fixed list of IDs one after another,
 * throws at the first absent one with its resource name, and builds the binding only when all are
 * present. The fields are final and set only by the constructor.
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
 * Holds the root and the five child views located by bind, all from one inflated tree.
 */
public final class HolderItemSearchPlaceResultBinding implements ViewBinding {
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

  public HolderItemSearchPlaceResultBinding(@NonNull ConstraintLayout rootView,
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
  public static HolderItemSearchPlaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent-derived layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemSearchPlaceResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the inflated root itself; a
    // non-null parent still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.holder_item_search_place_result, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemSearchPlaceResultBinding bind(@NonNull View rootView) {
    // Casting first means a root of the wrong type throws ClassCastException before any ID is
    // checked.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each break jumps past the return with id still set to the ID whose lookup just failed, so
    // the checks must keep assigning id before each lookup.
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

      // Only reached once all seven lookups found their views.
      return new HolderItemSearchPlaceResultBinding(layout, firstImage,
          secondImage, firstText, secondText, thirdText);
    }
    // Example: with thirdText absent, the block breaks with id equal to R.id.thirdText, and the
    // exception message ends with its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
