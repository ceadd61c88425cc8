/*
 * Wraps a QR code scanner layout in an object holding typed references to its barcode scanner
 * view, an image view and a linear layout under a ConstraintLayout root. The inflate overloads
 * build the tree and pass it to bind. bind fetches each required child by id and throws, naming
 * the first absent one, before it returns the binding.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.journeyapps.barcodescanner.BarcodeView;

public final class FragmentQrcodeScannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BarcodeView barcodeView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  public FragmentQrcodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarcodeView barcodeView, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
  }

  /**
   * Returns the ConstraintLayout root held since construction.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the inflated view rather than the parent. A
    // given parent still supplies layout params, and attachment is done by hand below.
    View root = inflater.inflate(2131492998, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeScannerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      id = 2131296349;
      BarcodeView barcodeView = (BarcodeView) ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      // The root cast sits after the barcode lookup, so a missing barcode view is reported before
      // a root of the wrong type raises ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131296656;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296723;
      ImageView icBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = 2131296758;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new FragmentQrcodeScannerBinding(root, barcodeView, imageView, linearLayout);
    }
    // getResourceName turns the last attempted id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
