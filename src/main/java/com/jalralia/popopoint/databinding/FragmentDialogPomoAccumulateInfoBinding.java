/*
 * Wraps the view tree of layout 2131492969, whose root is a LinearLayout, exposing the root and
 * one ImageView. bind requires three child ids to resolve before it builds the instance; otherwise
 * it throws with the resource name of the first that failed. Both inflate overloads end in bind,
 * and getRoot returns the stored root.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FragmentDialogPomoAccumulateInfoBinding implements ViewBinding {
   @NonNull
   public final ImageView icon;
   @NonNull
   public final LinearLayout rootView;

   public FragmentDialogPomoAccumulateInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon) {
      this.rootView = rootView;
      this.icon = icon;
   }

   /**
    * Checks three ids in turn, setting missingId first each time. For example, if the icon is
    * found but 2131297238 is not, the exception reports 2131297238's name, and the third id is
    * never looked up.
    */
   @NonNull
   public static FragmentDialogPomoAccumulateInfoBinding bind(@NonNull View rootView) {
      // id of the view being looked up, reported if it is missing
      int missingId = 2131296687;
      ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, 2131296687);
      if (icon != null) {
         missingId = 2131297238;
         if ((TextView)ViewBindings.findChildViewById(rootView, 2131297238) != null) {
            missingId = 2131297353;
            if ((TextView)ViewBindings.findChildViewById(rootView, 2131297353) != null) {
               // The root is cast to LinearLayout here, so a root of another type throws
               // ClassCastException.
               return new FragmentDialogPomoAccumulateInfoBinding((LinearLayout)rootView, icon);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentDialogPomoAccumulateInfoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentDialogPomoAccumulateInfoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is always false in the inflater call; attaching is done below, and it requires a
      // non-null parent when attachToParent is true.
      View view = inflater.inflate(2131492969, parent, false);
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
