/*
 * Binds the holder_item_collection_detail_place layout, a place entry with images and text, to
 * typed view references. Inflation through either inflate method ends in bind, which checks each
 * required child in a fixed order. The first child it cannot find causes an exception that names
 * that child's resource. A successful bind sets all nine fields non-null, and the root view is
 * stored as both rootView and contentLayout.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class HolderItemCollectionDetailPlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout placeLayout;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView descriptionText;

  public HolderItemCollectionDetailPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout placeLayout,
      @NonNull ImageView placeImage, @NonNull ImageView thumbnailImage,
      @NonNull TextView nameText, @NonNull TextView addressText, @NonNull TextView ratingText,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.placeLayout = placeLayout;
    this.placeImage = placeImage;
    this.thumbnailImage = thumbnailImage;
    this.nameText = nameText;
    this.addressText = addressText;
    this.ratingText = ratingText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemCollectionDetailPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root's layout params come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemCollectionDetailPlaceBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. The addView below does the attaching,
    // so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.holder_item_collection_detail_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemCollectionDetailPlaceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast to ConstraintLayout before any lookup, so a different root type throws
      // ClassCastException first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The order of these lookups decides which ID is reported when several are missing: only the
      // first absent one in this sequence reaches the message.
      id = R.id.place_layout;
      ConstraintLayout placeLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeLayout == null) {
        break missingId;
      }

      id = R.id.place_image_card;
      MaterialCardView placeImageCard = ViewBindings.findChildViewById(rootView, id);
      if (placeImageCard == null) {
        break missingId;
      }

      id = R.id.place_thumbnail_card;
      MaterialCardView placeThumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (placeThumbnailCard == null) {
        break missingId;
      }

      id = R.id.cover_image;
      // The field names here do not match the layout IDs (cover_image to placeImage, content_text
      // to addressText). Renaming an ID in the layout means changing the matching R.id reference
      // in this method.
      ImageView placeImage = ViewBindings.findChildViewById(rootView, id);
      if (placeImage == null) {
        break missingId;
      }

      id = R.id.place_thumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.place_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and a swap between two views of the
      // same type would still compile. rootView and contentLayout receive the same object.
      return new HolderItemCollectionDetailPlaceBinding((ConstraintLayout) rootView, contentLayout,
          placeLayout, placeImage, thumbnailImage, nameText, addressText, ratingText,
          descriptionText);
    }
    // id holds the ID whose lookup returned null, so the message reads "Missing required view with
    // ID: " followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
