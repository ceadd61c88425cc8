/*
 * Wraps a layout rooted in a LinearLayout with no child fields. inflate creates the view from
 * layout 2131492972 and passes it to bind, and getRoot returns that root.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class FragmentDialogProgressBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   public FragmentDialogProgressBinding(@NonNull LinearLayout rootView) {
      this.rootView = rootView;
   }

   @NonNull
   public static FragmentDialogProgressBinding bind(@NonNull View rootView) {
      // No child ids are required, so the only check is that rootView is non-null. A root of
      // another type fails at the LinearLayout cast.
      if (rootView != null) {
         return new FragmentDialogProgressBinding((LinearLayout)rootView);
      } else {
         throw new NullPointerException("rootView");
      }
   }

   @NonNull
   public static FragmentDialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentDialogProgressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is always false in the inflater call, and addView below attaches instead, which
      // requires a non-null parent.
      View view = inflater.inflate(2131492972, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
