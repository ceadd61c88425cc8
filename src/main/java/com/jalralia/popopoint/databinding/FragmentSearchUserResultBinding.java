/*
 * Wraps a user search result layout in an object holding typed references to its network content
 * view and result list under a LinearLayout root. The inflate overloads build the tree and hand it
 * to bind. bind fetches each required child by id, throws naming the first one absent, and
 * otherwise builds the binding.
 */
package com.jalralia.popopoint.databinding;

import D.u52c;

import Q0.u37f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.view.NetworkContentView;

public final class FragmentSearchUserResultBinding implements u37f {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetworkContentView networkContentView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSearchUserResultBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkContentView networkContentView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.networkContentView = networkContentView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View Ԩ() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchUserResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchUserResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new view itself because attachment is left to the next line; a
    // non-null parent still provides layout params.
    View root = inflater.inflate(2131493000, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchUserResultBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // The ids checked here are the same three used by FragmentSearchPlaceResultBinding, in the
      // same order.
      id = 2131296589;
      FrameLayout frameLayout = (FrameLayout) u52c.ނ(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131296909;
      NetworkContentView networkContentView = (NetworkContentView) u52c.ނ(rootView, id);
      if (networkContentView == null) {
        break missingId;
      }

      id = 2131297009;
      RecyclerView recyclerView = (RecyclerView) u52c.ނ(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, only after
      // every child lookup has passed.
      return new FragmentSearchUserResultBinding((LinearLayout) rootView, networkContentView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
