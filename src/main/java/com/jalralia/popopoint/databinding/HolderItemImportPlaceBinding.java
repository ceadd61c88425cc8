/*
 * Binds holder_item_import_place: bind checks seven ids in order, including placeCard and
 * imageFrame, which must be present but are not kept. It then builds a binding with the checkbox,
 * icon and three text views. rootView and contentLayout share the root ConstraintLayout. inflate
 * creates the tree and delegates to bind, and a missing view ends in an exception naming its id.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.jalralia.popopoint.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HolderItemImportPlaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox selectCheckBox;

  /**
   * Same root ConstraintLayout as rootView, cast once for each constructor parameter.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView distanceText;

  public HolderItemImportPlaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox selectCheckBox, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull TextView nameText, @NonNull TextView addressText,
      @NonNull TextView distanceText) {
    this.rootView = rootView;
    this.selectCheckBox = selectCheckBox;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.addressText = addressText;
    this.distanceText = distanceText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemImportPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemImportPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new item view rather than parent. Attaching then
    // happens through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_item_import_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemImportPlaceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first failed lookup decides the error: if selectCheckBox is absent, id still equals
    // R.id.selectCheckBox at the break and no other lookups run.
    missingId: {
      id = R.id.selectCheckBox;
      MaterialCheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckBox == null) {
        break missingId;
      }

      // The cast follows the checkbox lookup, so a missing checkbox is reported before a wrong
      // root type raises ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // placeCard and imageFrame are only tested for presence, so a layout lacking either still
      // fails the bind.
      id = R.id.placeCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.imageFrame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      return new HolderItemImportPlaceBinding((ConstraintLayout) rootView, selectCheckBox,
          contentLayout, iconImage, nameText, addressText, distanceText);
    }
    // The name comes from the view's resources, giving a package:id/entry string for the id left
    // by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
