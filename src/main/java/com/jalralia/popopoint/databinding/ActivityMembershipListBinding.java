/*
 * Gives typed access to the views of the membership list layout. inflate builds the tree from a
 * fixed layout resource, and bind checks each required child by resource id before the constructor
 * stores them. bind stops at the first id whose lookup returns null and throws a
 * NullPointerException naming it. It casts the root to LinearLayout only after every check passes,
 * and Ԩ returns that root for the interface u37f.
 */
package com.jalralia.popopoint.databinding;

import D.u52c;

import Q0.u37f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.view.NetworkContentView;

public final class ActivityMembershipListBinding implements u37f {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout emptyFrame;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NetworkContentView contentView;

  @NonNull
  public final RecyclerView itemList;

  public ActivityMembershipListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout emptyFrame, @NonNull ImageView footerIcon,
      @NonNull ImageView headerIcon, @NonNull LinearLayout contentLayout,
      @NonNull NetworkContentView contentView, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.emptyFrame = emptyFrame;
    this.footerIcon = footerIcon;
    this.headerIcon = headerIcon;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.itemList = itemList;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View Ԩ() {
    return rootView;
  }

  @NonNull
  public static ActivityMembershipListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so placing the returned root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout resource of the membership list screen
    View root = inflater.inflate(2131492905, parent, false);
    // Attaching happens here rather than in the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipListBinding bind(@NonNull View rootView) {
    int id;
    // Same labeled-block pattern as the detail binding: id keeps the last attempted value, so a
    // failure names the first missing view, checked in ascending id order.
    missingId: {
      id = 2131296583;
      FrameLayout emptyFrame = (FrameLayout) u52c.ނ(rootView, id);
      if (emptyFrame == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView footerIcon = (ImageView) u52c.ނ(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = 2131296705;
      ImageView headerIcon = (ImageView) u52c.ނ(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = 2131296758;
      LinearLayout pageContainer = (LinearLayout) u52c.ނ(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = 2131296796;
      LinearLayout contentLayout = (LinearLayout) u52c.ނ(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296909;
      NetworkContentView contentView = (NetworkContentView) u52c.ނ(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131296988;
      RecyclerView itemList = (RecyclerView) u52c.ނ(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException here rather than
      // the missing-view error.
      return new ActivityMembershipListBinding((LinearLayout) rootView, emptyFrame, footerIcon,
          headerIcon, contentLayout, contentView, itemList);
    }
    // Reached only by a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
