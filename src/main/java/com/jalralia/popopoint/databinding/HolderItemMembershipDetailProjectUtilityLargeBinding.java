/*
 * Binds holder_item_membership_detail_project_utility_large: bind looks up three required children
 * in order. It returns a binding with them and the root cast to ConstraintLayout, or throws naming
 * the first missing id. inflate creates the tree and delegates to bind.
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

public final class HolderItemMembershipDetailProjectUtilityLargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds the view with id amountText; no lookup uses an id named titleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public HolderItemMembershipDetailProjectUtilityLargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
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
  public static HolderItemMembershipDetailProjectUtilityLargeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemMembershipDetailProjectUtilityLargeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated view itself. It is attached afterwards
    // only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_item_membership_detail_project_utility_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemMembershipDetailProjectUtilityLargeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Because id is set before each lookup, a missing valueText with the other two present leaves
    // id at R.id.valueText when the block exits.
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type raises ClassCastException.
      return new HolderItemMembershipDetailProjectUtilityLargeBinding((ConstraintLayout) rootView,
          iconImage, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
