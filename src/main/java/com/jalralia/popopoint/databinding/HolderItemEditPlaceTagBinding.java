/*
 * Binds the holder_item_edit_place_tag layout, a card holding a tag label, to typed view
 * references. Both inflate methods end in bind, which casts the root to MaterialCardView and
 * requires a single child, tag_text.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

public final class HolderItemEditPlaceTagBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView tagText;

  public HolderItemEditPlaceTagBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemEditPlaceTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemEditPlaceTagBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching happens through addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_item_edit_place_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemEditPlaceTagBinding bind(@NonNull View rootView) {
    // The root card is the card view. A root of another type throws ClassCastException before the
    // text lookup.
    MaterialCardView cardView = (MaterialCardView) rootView;

    // With only one required child, the ID is used directly instead of being tracked in a
    // variable.
    TextView tagText = ViewBindings.findChildViewById(rootView, R.id.tag_text);
    if (tagText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tag_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same card object fills both rootView and cardView.
    return new HolderItemEditPlaceTagBinding(cardView, cardView, tagText);
  }
}
