/*
 * Binds the report photo dialog layout, whose root is a LinearLayout, to an image, a RecyclerView
 * and two TextViews. The inflate overloads create the tree from
 * R.layout.fragment_dialog_report_photo and hand it to bind. bind must find seven ids in order
 * before it constructs the binding. The first missing one aborts with a NullPointerException
 * carrying that id's resource name.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

/**
 * A view binding for the fragment_dialog_report_photo.xml layout file.
 * <p>
 * Binding objects are obtained through the static inflate or bind methods.
 */
public final class FragmentDialogReportPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view found under R.id.image_photo; bind does no lookup of an image_view id.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Only the reference is kept; nothing here sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  public FragmentDialogReportPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogReportPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogReportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root and not the parent; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_report_photo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogReportPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    // Success returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.linear_first;
      LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
      if (linearFirst == null) {
        break missingId;
      }

      // linear_first, linear_right_top and linear_first_detail must exist for binding to succeed,
      // even though the constructor takes none of them.
      id = R.id.linear_right_top;
      LinearLayout linearRightTop = ViewBindings.findChildViewById(rootView, id);
      if (linearRightTop == null) {
        break missingId;
      }

      id = R.id.linear_first_detail;
      LinearLayout linearFirstDetail = ViewBindings.findChildViewById(rootView, id);
      if (linearFirstDetail == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
      // another class.
      return new FragmentDialogReportPhotoBinding((LinearLayout) rootView, imagePhoto, recyclerView,
          textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
