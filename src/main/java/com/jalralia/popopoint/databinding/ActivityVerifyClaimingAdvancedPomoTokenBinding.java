/*
 * Inflates or wraps the layout R.layout.activity_verify_claiming_advanced_pomo_token, whose one
 * required child is the FrameLayout contentFrame. Both inflate overloads end in bind. bind finds
 * that frame and wraps it with a LinearLayout root, or throws naming the missing id.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jalralia.popopoint.R;

public final class ActivityVerifyClaimingAdvancedPomoTokenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  public ActivityVerifyClaimingAdvancedPomoTokenBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyClaimingAdvancedPomoTokenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyClaimingAdvancedPomoTokenBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, so bind gets the root. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_verify_claiming_advanced_pomo_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyClaimingAdvancedPomoTokenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityVerifyClaimingAdvancedPomoTokenBinding((LinearLayout) rootView,
          contentFrame);
    }
    // contentFrame is the only id checked, so this message always names contentFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
