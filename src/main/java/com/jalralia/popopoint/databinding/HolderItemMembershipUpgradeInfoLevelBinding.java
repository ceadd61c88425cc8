/*
 * Binds holder_item_membership_upgrade_info_level, whose root is a MaterialCardView kept as both
 * rootView and cardView, plus one required levelText child. inflate builds the tree and passes it
 * to bind, which throws naming levelText's id if it is absent.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HolderItemMembershipUpgradeInfoLevelBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView levelText;

  public HolderItemMembershipUpgradeInfoLevelBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView levelText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.levelText = levelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemMembershipUpgradeInfoLevelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemMembershipUpgradeInfoLevelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the card itself is returned rather than parent.
    // Attaching uses addView and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_item_membership_upgrade_info_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemMembershipUpgradeInfoLevelBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a MaterialCardView throws
    // ClassCastException before levelText is checked.
    MaterialCardView cardView = (MaterialCardView) rootView;

    // With a single lookup, a break always leaves id at R.id.levelText.
    int id;
    missingId: {
      id = R.id.levelText;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      return new HolderItemMembershipUpgradeInfoLevelBinding((MaterialCardView) rootView, cardView,
          levelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
