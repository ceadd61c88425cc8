/*
 * Binds the claim-token layout: a LinearLayout root and one required FrameLayout, claimFrame,
 * which bind checks before building the binding that inflate returns.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalralia.popopoint.R;

public final class ActivityClaimTokenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout claimFrame;

  @NonNull
  public final LinearLayout rootLayout;

  public ActivityClaimTokenBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout claimFrame) {
    this.rootLayout = rootLayout;
    this.claimFrame = claimFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityClaimTokenBinding bind(@NonNull View rootView) {
    // With a single required child the check is inline; a null lookup reports that ID's resource
    // name in a NullPointerException.
    FrameLayout claimFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131296583);
    if (claimFrame == null) {
      String missingId = rootView.getResources().getResourceName(2131296583);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with ClassCastException if the layout's top view is not a LinearLayout.
    return new ActivityClaimTokenBinding((LinearLayout) rootView, claimFrame);
  }

  @NonNull
  public static ActivityClaimTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClaimTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the value passed to bind; attaching happens next through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_claim_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
