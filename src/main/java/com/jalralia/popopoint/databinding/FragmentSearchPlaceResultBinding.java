/*
 * Wraps a place search result layout in an object holding typed references to its network content
 * view and result list under a LinearLayout root. The inflate overloads build the tree and hand it
 * to bind. bind fetches each required child by id, throws with the name of the first one absent,
 * and otherwise builds the binding.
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

public final class FragmentSearchPlaceResultBinding implements u37f {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NetworkContentView networkContentView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSearchPlaceResultBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSearchPlaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchPlaceResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next line so the inflater returns the new view itself; a non-null
    // parent still gives it layout params.
    View root = inflater.inflate(2131492999, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchPlaceResultBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // These three ids match those in FragmentSearchUserResultBinding; the two classes differ
      // only in the layout they inflate.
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

      // A root that is not a LinearLayout fails here with ClassCastException, after all lookups
      // have succeeded.
      return new FragmentSearchPlaceResultBinding((LinearLayout) rootView, networkContentView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
