/*
 * Wraps holder_item_profile_collection. bind walks twelve required children under a LinearLayout
 * root in a fixed order and keeps eleven of them in final fields alongside the root. avatarImage
 * is the one child checked for presence but not stored. inflate creates the tree with the given
 * parent's layout params and hands its root to bind, adding it to the parent only when asked.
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

public final class HolderItemProfileCollectionBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCardView avatarCard;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  /**
   * Filled from the view with ID photo_image, not fourthImage.
   */
  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView extraText;

  public HolderItemProfileCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView avatarCard, @NonNull ImageView coverImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
      @NonNull ConstraintLayout headerLayout, @NonNull LinearLayout footerLayout,
      @NonNull TextView nameText, @NonNull TextView countText, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.avatarCard = avatarCard;
    this.coverImage = coverImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.nameText = nameText;
    this.countText = countText;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemProfileCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params, and the false flag leaves the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemProfileCollectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root. If attachToParent is true and parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.holder_item_profile_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemProfileCollectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried, and the code after the
    // block turns that ID into the error message.
    missingId: {
      id = R.id.avatarCard;
      MaterialCardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      // avatarImage must exist but is not stored, so the lookup result is only compared with null.
      id = R.id.avatarImage;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifthImage;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The root cast comes after the header lookup. So a missing avatar, image or header child is
      // reported as a missing view even when the root is not a LinearLayout. Only once those
      // checks pass does the cast throw ClassCastException.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // Example: if footerLayout is present but extraText is absent, id ends as R.id.extraText and
      // the message names extraText.
      id = R.id.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      return new HolderItemProfileCollectionBinding(rootLayout, avatarCard, coverImage, secondImage,
          thirdImage, fourthImage, fifthImage, headerLayout, footerLayout, nameText, countText,
          extraText);
    }
    // Only reached by a break; a normal pass returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
