/*
 * Wraps a profile collections layout in an object holding typed references to its network content
 * view, card, list and swipe-refresh container. Either inflate overload builds the view tree and
 * passes it to bind. bind fetches each required child by id and throws, naming the first absent
 * one, before it builds the binding. bind may also be called on a tree already inflated from the
 * same layout.
 */
package com.jalralia.popopoint.databinding;

import D.u52c;

import Q0.u37f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.view.NetworkContentView;

public final class FragmentProfileUserCollectionsBinding implements u37f {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NetworkContentView networkContentView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public FragmentProfileUserCollectionsBinding(@NonNull FrameLayout rootView,
      @NonNull NetworkContentView networkContentView, @NonNull MaterialCardView cardView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.networkContentView = networkContentView;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Returns the FrameLayout given to the constructor, which bind takes from the top of the
   * inflated tree.
   */
  @Override
  @NonNull
  public final View Ԩ() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileUserCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileUserCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself rather
    // than the parent. Attachment happens on the next line, and a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(2131492997, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileUserCollectionsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one breaks out with its id.
    int id;
    // Lookups run in ascending id order and id is set before each one, so the error names the
    // first missing view in that order.
    missingId: {
      id = 2131296447;
      NetworkContentView networkContentView = (NetworkContentView) u52c.ނ(rootView, id);
      if (networkContentView == null) {
        break missingId;
      }

      id = 2131296482;
      MaterialCardView cardView = (MaterialCardView) u52c.ނ(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131296644;
      ImageView icDelete = (ImageView) u52c.ނ(rootView, id);
      if (icDelete == null) {
        break missingId;
      }

      id = 2131297003;
      RecyclerView recyclerView = (RecyclerView) u52c.ނ(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297086;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) u52c.ނ(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails here with ClassCastException, and
      // only after all children were found.
      return new FragmentProfileUserCollectionsBinding((FrameLayout) rootView, networkContentView,
          cardView, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
