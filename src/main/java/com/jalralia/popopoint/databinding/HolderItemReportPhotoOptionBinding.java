/*
 * Wraps holder_item_report_photo_option. bind treats the LinearLayout root as the option layout,
 * finds the radio button and label under it, and stores all of them in final fields. inflate
 * creates the tree and routes it through bind. If either child is missing, bind throws a
 * NullPointerException naming it.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.jalralia.popopoint.R;

public final class HolderItemReportPhotoOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final MaterialRadioButton optionRadio;

  @NonNull
  public final TextView optionLabel;

  public HolderItemReportPhotoOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionLayout, @NonNull MaterialRadioButton optionRadio,
      @NonNull TextView optionLabel) {
    this.rootView = rootView;
    this.optionLayout = optionLayout;
    this.optionRadio = optionRadio;
    this.optionLabel = optionLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemReportPhotoOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemReportPhotoOptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent. Attaching is a
    // separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_item_report_photo_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemReportPhotoOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The cast runs before either lookup, so a root that is not a LinearLayout throws
      // ClassCastException first.
      LinearLayout optionLayout = (LinearLayout) rootView;

      id = R.id.optionRadio;
      MaterialRadioButton optionRadio = ViewBindings.findChildViewById(rootView, id);
      if (optionRadio == null) {
        break missingId;
      }

      id = R.id.optionLabel;
      TextView optionLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionLabel == null) {
        break missingId;
      }

      return new HolderItemReportPhotoOptionBinding((LinearLayout) rootView, optionLayout,
          optionRadio, optionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
