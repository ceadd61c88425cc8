/*
 * Binds holder_item_membership_detail_project_utility_small: the root ConstraintLayout is cast up
 * front and kept as both rootView and contentLayout. Three required children are then looked up in
 * order. bind returns the full binding or throws naming the first missing id, and inflate creates
 * the tree and delegates to bind.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralia.popopoint.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HolderItemMembershipDetailProjectUtilitySmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds the view with id utilityTitleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public HolderItemMembershipDetailProjectUtilitySmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemMembershipDetailProjectUtilitySmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemMembershipDetailProjectUtilitySmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that it, not parent, is returned, then attached by addView
    // on request. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.holder_item_membership_detail_project_utility_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemMembershipDetailProjectUtilitySmallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Casting first means a root of another type throws ClassCastException before any id is
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // If this lookup fails, id is R.id.utilityTitleText at the break and valueText is never
      // looked up.
      id = R.id.utilityTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new HolderItemMembershipDetailProjectUtilitySmallBinding((ConstraintLayout) rootView,
          contentLayout, iconImage, titleText, valueText);
    }
    // getResourceName turns the id into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
