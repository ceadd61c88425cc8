/*
 * Wraps the inflated holder_item_feed_unknown layout, whose root is a ConstraintLayout with no
 * child views bound. inflate builds the view and hands it to bind, which casts it and stores it as
 * rootView.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralia.popopoint.R;

import androidx.viewbinding.ViewBinding;

public final class HolderItemFeedUnknownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HolderItemFeedUnknownBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemFeedUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemFeedUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so that the inflated view itself comes back,
    // not parent, and it is added by hand only when asked. That path needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.holder_item_feed_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemFeedUnknownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HolderItemFeedUnknownBinding((ConstraintLayout) rootView);
  }
}
