/*
 * Binds the history-list layout, rooted at a LinearLayout. bind requires four children found with
 * ViewFinder.findChildViewById, keeps three of them in final fields, and throws on the first ID
 * whose lookup returns null; inflate builds the tree and hands its root to bind.
 */
package com.jalralia.popopoint.databinding;

import views.ViewFinder;

import bindings.BindingRoot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

public final class ActivityHistoryListBinding implements BindingRoot {
  @NonNull
  public final ImageView historyList;

  @NonNull
  public final NetworkContentView iconImage;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView toolbarLayout;

  /**
   * bind passes the ImageView it found into historyList, the NetworkContentView into iconImage and
   * the RecyclerView into toolbarLayout, so each field's type, not its name, tells which view it
   * holds.
   */
  public ActivityHistoryListBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView historyList, @NonNull NetworkContentView iconImage,
      @NonNull RecyclerView toolbarLayout) {
    this.rootLayout = rootLayout;
    this.historyList = historyList;
    this.iconImage = iconImage;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityHistoryListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    // A break sends control past the return to the error path, with id holding the failed ID.
    missingId: {
      id = 2131296654;
      ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // itemContainer is required but not stored; it is the only checked view the binding drops.
      id = 2131296758;
      LinearLayout itemContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = 2131296909;
      NetworkContentView networkContent = (NetworkContentView) ViewFinder.findChildViewById(rootView, id);
      if (networkContent == null) {
        break missingId;
      }

      id = 2131296988;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Each lookup succeeded; a root that is not a LinearLayout fails this cast with
      // ClassCastException.
      return new ActivityHistoryListBinding((LinearLayout) rootView, imageView, networkContent,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the value bound; attaching, when asked, uses addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
