/*
 * Binds the location permission request dialog layout to its root LinearLayout, an ImageView, a
 * nested LinearLayout and a TextView. inflate builds the tree from
 * R.layout.fragment_dialog_request_location_permission and hands it to bind. bind requires five
 * ids in order and throws a NullPointerException naming the first one that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

/**
 * A view binding for the fragment_dialog_request_location_permission.xml layout file.
 * <p>
 * Binding objects are obtained through the static inflate or bind methods.
 */
public final class FragmentDialogRequestLocationPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Filled from the view under R.id.text_view.
   */
  @NonNull
  public final TextView textView;

  public FragmentDialogRequestLocationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogRequestLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent, so there is no attachment and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRequestLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root. Attachment, when
    // asked for, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_request_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogRequestLocationPermissionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // text_third and text_fourth must be present for the bind to succeed, though the constructor
      // receives neither.
      id = R.id.text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentDialogRequestLocationPermissionBinding((LinearLayout) rootView, imageView,
          linearLayout, textView);
    }
    // getResourceName converts the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
