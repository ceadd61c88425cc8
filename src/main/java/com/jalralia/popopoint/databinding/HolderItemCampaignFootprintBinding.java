/*
 * Binds the holder_item_campaign_footprint layout to typed references for its views. Both inflate
 * methods end in bind, and bind can also be called directly on a view that is already inflated.
 * bind looks up each required child by ID in a fixed order and throws on the first one it cannot
 * find, so every field of a returned instance is non-null. The root view fills both rootView and
 * contentLayout.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HolderItemCampaignFootprintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View footprintIndicator;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public HolderItemCampaignFootprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View footprintIndicator,
      @NonNull Space spacer, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footprintIndicator = footprintIndicator;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemCampaignFootprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemCampaignFootprintBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without attaching. addView then does the attaching, so the parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.holder_item_campaign_footprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemCampaignFootprintBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root itself is the content layout. If the layout root is not a ConstraintLayout, this
      // cast throws ClassCastException before any lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Lookups run in this order and the first null leaves the block. For example, if title_text
      // is absent, id still holds R.id.title_text when control reaches the throw below.
      id = R.id.action_chevron;
      ImageView actionChevron = ViewBindings.findChildViewById(rootView, id);
      if (actionChevron == null) {
        break missingId;
      }

      id = R.id.footprint_indicator;
      View footprintIndicator = ViewBindings.findChildViewById(rootView, id);
      if (footprintIndicator == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // When built here, rootView and contentLayout are the same object.
      return new HolderItemCampaignFootprintBinding((ConstraintLayout) rootView, contentLayout,
          footprintIndicator, spacer, titleText, subtitleText);
    }
    // getResourceName gives the full "package:id/name" form, so the message names the exact entry
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
