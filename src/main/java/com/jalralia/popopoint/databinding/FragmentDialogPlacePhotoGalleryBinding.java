/*
 * Gives typed access to the views of one inflated layout whose root is a FrameLayout, holding
 * three images, four linear layouts, two text views and a ViewPager2. inflate produces the view
 * from layout 2131492968, and bind resolves each required child with
 * ViewBindings.findChildViewById, in a fixed order. bind either returns a fully filled instance or
 * throws NullPointerException naming the first missing id. The constructor stores references only,
 * and getRoot returns the root stored by bind, which satisfies the ViewBinding contract.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class FragmentDialogPlacePhotoGalleryBinding implements ViewBinding {
   @NonNull
   public final FrameLayout rootView;
   @NonNull
   public final ImageView imageOne;
   @NonNull
   public final ImageView imageTwo;
   @NonNull
   public final ImageView imageThree;
   @NonNull
   public final LinearLayout layoutOne;
   @NonNull
   public final LinearLayout layoutTwo;
   @NonNull
   public final LinearLayout layoutThree;
   @NonNull
   public final LinearLayout layoutFour;
   @NonNull
   public final TextView textOne;
   @NonNull
   public final TextView textTwo;
   @NonNull
   public final ViewPager2 viewPager;

   /**
    * This is a plain field assignment; callers other than bind must themselves supply non-null
    * views of the declared types.
    */
   public FragmentDialogPlacePhotoGalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree, @NonNull LinearLayout layoutFour, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageThree = imageThree;
      this.layoutOne = layoutOne;
      this.layoutTwo = layoutTwo;
      this.layoutThree = layoutThree;
      this.layoutFour = layoutFour;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.viewPager = viewPager;
   }

   /**
    * missingId is updated before each lookup, so after a failed lookup it still holds that
    * lookup's id. For example, if the three images are found but the lookup for 2131296787 returns
    * null, the chain exits with missingId = 2131296787 and the exception names that resource. The
    * order of lookups fixes which view is reported when several are missing: only the first one is
    * reported.
    */
   @NonNull
   public static FragmentDialogPlacePhotoGalleryBinding bind(@NonNull View rootView) {
      // id of the view being looked up, reported if it is missing
      int missingId = 2131296656;
      ImageView imageOne = (ImageView)ViewBindings.findChildViewById(rootView, 2131296656);
      if (imageOne != null) {
         missingId = 2131296662;
         ImageView imageTwo = (ImageView)ViewBindings.findChildViewById(rootView, 2131296662);
         if (imageTwo != null) {
            missingId = 2131296726;
            ImageView imageThree = (ImageView)ViewBindings.findChildViewById(rootView, 2131296726);
            if (imageThree != null) {
               missingId = 2131296787;
               LinearLayout layoutOne = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131296787);
               if (layoutOne != null) {
                  missingId = 2131296791;
                  LinearLayout layoutTwo = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131296791);
                  if (layoutTwo != null) {
                     missingId = 2131296812;
                     LinearLayout layoutThree = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131296812);
                     if (layoutThree != null) {
                        missingId = 2131296813;
                        LinearLayout layoutFour = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131296813);
                        if (layoutFour != null) {
                           missingId = 2131297346;
                           if ((TextView)ViewBindings.findChildViewById(rootView, 2131297346) != null) {
                              missingId = 2131297347;
                              TextView textOne = (TextView)ViewBindings.findChildViewById(rootView, 2131297347);
                              if (textOne != null) {
                                 missingId = 2131297348;
                                 TextView textTwo = (TextView)ViewBindings.findChildViewById(rootView, 2131297348);
                                 if (textTwo != null) {
                                    missingId = 2131297390;
                                    ViewPager2 viewPager = (ViewPager2)ViewBindings.findChildViewById(rootView, 2131297390);
                                    if (viewPager != null) {
                                       // All lookups have succeeded at this point. The root is
                                       // cast to FrameLayout, so a different root type fails with
                                       // ClassCastException instead of the missing-view message.
                                       return new FragmentDialogPlacePhotoGalleryBinding((FrameLayout)rootView, imageOne, imageTwo, imageThree, layoutOne, layoutTwo, layoutThree, layoutFour, textOne, textTwo, viewPager);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // This runs only on a failed lookup. The id is resolved to its resource name so the message
      // identifies the view rather than a bare number.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Delegates with a null parent and no attach, so the returned root has no parent layout params.
    */
   @NonNull
   public static FragmentDialogPlacePhotoGalleryBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentDialogPlacePhotoGalleryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is always false in the inflater call, and attaching is left to the explicit
      // addView. This requires a non-null parent whenever attachToParent is true.
      View view = inflater.inflate(2131492968, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // Binding happens after attaching, so a layout missing a view is already in parent when bind
      // throws.
      return bind(view);
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
