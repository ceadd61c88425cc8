/*
 * Binds the camera permission request dialog layout to its root LinearLayout and the four
 * TextViews found under text_first through text_fourth. inflate creates the tree from
 * R.layout.fragment_dialog_request_camera_permission. bind looks up the four ids in order and
 * builds the binding only when all of them are present; otherwise it throws a NullPointerException
 * that names the first missing one.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

/**
 * A view binding for the fragment_dialog_request_camera_permission.xml layout file.
 * <p>
 * Binding objects are obtained through the static inflate or bind methods.
 */
public final class FragmentDialogRequestCameraPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * Takes views already resolved by bind; it does no lookup or null check of its own.
   */
  public FragmentDialogRequestCameraPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogRequestCameraPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRequestCameraPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that inflate returns the layout root. When attachment is requested,
    // the next step adds the root to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_request_camera_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogRequestCameraPermissionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step records its id before searching, so the throw below reports the first absent view.
    // A full run returns from inside the block.
    missingId: {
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
      return new FragmentDialogRequestCameraPermissionBinding((LinearLayout) rootView, textFirst,
          textSecond, textThird, textFourth);
    }
    // For example, if text_third is missing, the message ends with the full name of
    // R.id.text_third.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
