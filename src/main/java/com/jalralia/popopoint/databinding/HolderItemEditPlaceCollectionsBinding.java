/*
 * Binds the holder_item_edit_place_collections layout, a selectable collection row with a
 * checkbox, images and text, to typed view references. Unlike the other bindings here, the root is
 * a FrameLayout and contentLayout is a separate child found by ID. Both inflate methods end in
 * bind. bind checks twelve child IDs in a fixed order and throws on the first missing one. The
 * root is cast to FrameLayout only after every lookup succeeds.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class HolderItemEditPlaceCollectionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCheckBox selectionCheckBox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final ImageView collectionImage;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countText;

  public HolderItemEditPlaceCollectionsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox selectionCheckBox, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout iconContainer, @NonNull FrameLayout badgeContainer,
      @NonNull ImageView collectionImage, @NonNull ImageView lockImage,
      @NonNull ImageView checkImage, @NonNull TextView titleText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.selectionCheckBox = selectionCheckBox;
    this.contentLayout = contentLayout;
    this.iconContainer = iconContainer;
    this.badgeContainer = badgeContainer;
    this.collectionImage = collectionImage;
    this.lockImage = lockImage;
    this.checkImage = checkImage;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemEditPlaceCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container-derived layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemEditPlaceCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to yet. addView below attaches the
    // root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_item_edit_place_collections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemEditPlaceCollectionsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      // No view is cast before the lookups start, so a missing child is reported before any
      // problem with the root's type.
      id = R.id.selection_checkbox;
      MaterialCheckBox selectionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheckBox == null) {
        break missingId;
      }

      // contentLayout is a child looked up by content_layout, not the root itself, so it differs
      // from rootView.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.place_image_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.badge_container;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.collection_image_card;
      View collectionImageCard = ViewBindings.findChildViewById(rootView, id);
      if (collectionImageCard == null) {
        break missingId;
      }

      id = R.id.collection_image;
      ImageView collectionImage = ViewBindings.findChildViewById(rootView, id);
      if (collectionImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // The place_thumbnail ID is bound to the lockImage field, so the field name does not follow
      // the layout ID.
      id = R.id.place_thumbnail;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.check_image;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all lookups succeed. A root of another type with all
      // children present therefore throws ClassCastException here rather than the missing-view
      // exception.
      return new HolderItemEditPlaceCollectionsBinding((FrameLayout) rootView, selectionCheckBox,
          contentLayout, iconContainer, badgeContainer, collectionImage, lockImage, checkImage,
          titleText, countText);
    }
    // For example, if count_text alone is absent, every earlier lookup passes, and the message
    // names the count_text resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
