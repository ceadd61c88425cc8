/*
 * Binds holder_item_gallery, whose root view is itself the PhotoView, so rootView and photoView
 * are the same object. bind casts the given view, and Ԩ, overriding u37f, returns that root.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalralia.popopoint.R;

import Q0.u37f;

public final class HolderItemGalleryBinding implements u37f {
  @NonNull
  public final PhotoView rootView;

  @NonNull
  public final PhotoView photoView;

  public HolderItemGalleryBinding(@NonNull PhotoView rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public final View Ԩ() {
    return rootView;
  }

  @NonNull
  public static HolderItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the PhotoView itself comes back. Attaching goes through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_item_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemGalleryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a PhotoView throws ClassCastException here.
    PhotoView photoView = (PhotoView) rootView;

    return new HolderItemGalleryBinding((PhotoView) rootView, photoView);
  }
}
