/*
 * Binds a layout whose root is a LinearLayout holding a progress bar and a pager, so callers get
 * typed references instead of repeated lookups. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up each child by ID and throws if one is missing, so a
 * binding is returned only when every field is non-null.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralia.core.view.viewpager.ViewPager;
import com.jalralia.popopoint.R;

public final class ActivityMigrateFromPoWalletBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewPager pager;

  public ActivityMigrateFromPoWalletBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMigrateFromPoWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMigrateFromPoWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from the parent's
    // layout params without adding it, and the caller's flag is applied just below instead.
    View root = inflater.inflate(2131492906, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMigrateFromPoWalletBinding bind(@NonNull View rootView) {
    int id;
    // The id is reassigned before each lookup, so after a break it names the first missing view
    // for the exception message.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityMigrateFromPoWalletBinding((LinearLayout) rootView, progressBar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
