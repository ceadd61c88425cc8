/*
 * Gives typed access to a layout rooted in a LinearLayout, holding six images, a linear layout, a
 * NetworkContentView and two text views. Both inflate overloads inflate layout 2131492973 and call
 * bind. bind checks each required id through u52c.ނ in a fixed order and builds the instance only
 * if all are non-null. Otherwise it throws a NullPointerException naming the first failing id. The
 * constructor stores references only, and Ԩ returns the stored root.
 */
package com.jalralia.popopoint.databinding;

import D.u52c;

import Q0.u37f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalralia.view.NetworkContentView;

public final class FragmentDialogRatingBinding implements u37f {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final NetworkContentView contentView;
   @NonNull
   public final ImageView imageFive;
   @NonNull
   public final ImageView imageFour;
   @NonNull
   public final ImageView imageOne;
   @NonNull
   public final ImageView imageSix;
   @NonNull
   public final ImageView imageThree;
   @NonNull
   public final ImageView imageTwo;
   @NonNull
   public final LinearLayout layoutOne;
   @NonNull
   public final TextView textOne;
   @NonNull
   public final TextView textTwo;

   /**
    * Plain assignment of each reference; nothing here checks for null, which is left to bind.
    */
   public FragmentDialogRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull ImageView imageSix, @NonNull LinearLayout layoutOne, @NonNull NetworkContentView contentView, @NonNull TextView textOne, @NonNull TextView textTwo) {
      this.rootView = rootView;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageThree = imageThree;
      this.imageFour = imageFour;
      this.imageFive = imageFive;
      this.imageSix = imageSix;
      this.layoutOne = layoutOne;
      this.contentView = contentView;
      this.textOne = textOne;
      this.textTwo = textTwo;
   }

   /**
    * Sets missingId before each lookup, so whichever lookup first returns null determines the
    * reported id. For example, if the first three images resolve but u52c.ނ returns null for
    * 2131296729, the chain exits with missingId = 2131296729, and the later ids are never looked
    * up. A binding is returned only when all thirteen lookups yield non-null views.
    */
   @NonNull
   public static FragmentDialogRatingBinding bind(@NonNull View rootView) {
      // id of the view being looked up, reported if it is missing
      int missingId = 2131296656;
      ImageView imageOne = (ImageView)u52c.ނ(rootView, 2131296656);
      if (imageOne != null) {
         missingId = 2131296727;
         ImageView imageTwo = (ImageView)u52c.ނ(rootView, 2131296727);
         if (imageTwo != null) {
            missingId = 2131296728;
            ImageView imageThree = (ImageView)u52c.ނ(rootView, 2131296728);
            if (imageThree != null) {
               missingId = 2131296729;
               ImageView imageFour = (ImageView)u52c.ނ(rootView, 2131296729);
               if (imageFour != null) {
                  missingId = 2131296730;
                  ImageView imageFive = (ImageView)u52c.ނ(rootView, 2131296730);
                  if (imageFive != null) {
                     missingId = 2131296731;
                     ImageView imageSix = (ImageView)u52c.ނ(rootView, 2131296731);
                     if (imageSix != null) {
                        missingId = 2131296780;
                        LinearLayout layoutOne = (LinearLayout)u52c.ނ(rootView, 2131296780);
                        if (layoutOne != null) {
                           missingId = 2131296804;
                           if ((LinearLayout)u52c.ނ(rootView, 2131296804) != null) {
                              missingId = 2131296909;
                              NetworkContentView contentView = (NetworkContentView)u52c.ނ(rootView, 2131296909);
                              if (contentView != null) {
                                 missingId = 2131297200;
                                 TextView textOne = (TextView)u52c.ނ(rootView, 2131297200);
                                 if (textOne != null) {
                                    missingId = 2131297238;
                                    if ((TextView)u52c.ނ(rootView, 2131297238) != null) {
                                       missingId = 2131297344;
                                       TextView textTwo = (TextView)u52c.ނ(rootView, 2131297344);
                                       if (textTwo != null) {
                                          missingId = 2131297353;
                                          if ((TextView)u52c.ނ(rootView, 2131297353) != null) {
                                             // The root is cast to LinearLayout, so a root of
                                             // another type throws ClassCastException instead of
                                             // the missing-view error.
                                             return new FragmentDialogRatingBinding((LinearLayout)rootView, imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, layoutOne, contentView, textOne, textTwo);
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
         }
      }

      // This runs only after a null lookup. getResourceName turns missingId into the resource name
      // shown in the message.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentDialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates without a parent, so no parent layout params are applied and nothing is attached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentDialogRatingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is always false in the inflater call; addView below does any attaching, and it
      // needs a non-null parent when attachToParent is true.
      View view = inflater.inflate(2131492973, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // bind runs after the optional addView, so on a missing view the inflated tree is already
      // attached to parent when the exception is thrown.
      return bind(view);
   }

   /**
    * Ԩ returns the same view held in rootView.
    */
   @Override
   @NonNull
   public final View Ԩ() {
      return this.rootView;
   }
}
