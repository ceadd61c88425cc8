/*
 * Wraps holder_item_powallet_token. bind checks five children under the ConstraintLayout root and
 * keeps three of them in final fields: the icon image, the name text and the balance text. inflate
 * creates the tree and passes the root straight to bind. A missing child makes bind throw a
 * NullPointerException with that child's resource name.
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

public final class HolderItemPowalletTokenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with ID photo_image, not from tokenIconImage.
   */
  @NonNull
  public final ImageView tokenIcon;

  @NonNull
  public final TextView tokenName;

  /**
   * Filled from the view with ID countText.
   */
  @NonNull
  public final TextView tokenBalance;

  public HolderItemPowalletTokenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tokenIcon, @NonNull TextView tokenName, @NonNull TextView tokenBalance) {
    this.rootView = rootView;
    this.tokenIcon = tokenIcon;
    this.tokenName = tokenName;
    this.tokenBalance = tokenBalance;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemPowalletTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemPowalletTokenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root. Attaching, when asked, is a
    // separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_item_powallet_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemPowalletTokenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException ahead of
      // any missing-view error.
      ConstraintLayout tokenItemLayout = (ConstraintLayout) rootView;

      // The card view and tokenIconImage must exist but are only checked; the binding does not
      // keep them.
      id = R.id.tokenIconCardView;
      MaterialCardView tokenIconCardView = ViewBindings.findChildViewById(rootView, id);
      if (tokenIconCardView == null) {
        break missingId;
      }

      id = R.id.tokenIconImage;
      ImageView tokenIconImage = ViewBindings.findChildViewById(rootView, id);
      if (tokenIconImage == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ImageView tokenIcon = ViewBindings.findChildViewById(rootView, id);
      if (tokenIcon == null) {
        break missingId;
      }

      id = R.id.tokenName;
      TextView tokenName = ViewBindings.findChildViewById(rootView, id);
      if (tokenName == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView tokenBalance = ViewBindings.findChildViewById(rootView, id);
      if (tokenBalance == null) {
        break missingId;
      }

      // tokenItemLayout is the root itself, so getRoot returns the same object that was passed to
      // bind.
      return new HolderItemPowalletTokenBinding(tokenItemLayout, tokenIcon, tokenName,
          tokenBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
