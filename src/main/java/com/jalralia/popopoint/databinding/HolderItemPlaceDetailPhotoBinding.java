/*
 * Wraps holder_item_place_detail_photo. inflate creates the tree, and bind looks up the photo
 * card, photo image, badge image, info layout and caption text, in that order. bind stores each in
 * a final field beside the ConstraintLayout root. Every child is required; bind throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;

public final class HolderItemPlaceDetailPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView photoCard;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView captionText;

  public HolderItemPlaceDetailPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView photoCard, @NonNull ImageView photoImage,
      @NonNull ImageView badgeImage, @NonNull LinearLayout infoLayout,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.photoCard = photoCard;
    this.photoImage = photoImage;
    this.badgeImage = badgeImage;
    this.infoLayout = infoLayout;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemPlaceDetailPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is detached and has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemPlaceDetailPhotoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so bind always receives the new
    // layout root.
    View root = inflater.inflate(R.layout.holder_item_place_detail_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemPlaceDetailPhotoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in this fixed order. If both photo_card and captionText are absent, only
    // photo_card is named in the error.
    missingId: {
      id = R.id.photo_card;
      MaterialCardView photoCard = ViewBindings.findChildViewById(rootView, id);
      if (photoCard == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root cast comes last, so a root of another type throws ClassCastException only after
      // every child was found.
      return new HolderItemPlaceDetailPhotoBinding((ConstraintLayout) rootView, photoCard,
          photoImage, badgeImage, infoLayout, captionText);
    }
    // id still holds the ID that broke out of the block, so the message names that child's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
