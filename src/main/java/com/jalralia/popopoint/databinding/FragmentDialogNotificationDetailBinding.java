/*
 * Gives typed access to the views of one inflated layout whose root is a FrameLayout, holding a
 * card, a NetworkContentView, three images, two linear layouts and four text views. Both inflate
 * overloads inflate layout 2131492967 and pass the result to bind. bind looks up each required
 * child by id through u52c.ނ and either builds the object or throws. The constructor only stores
 * its arguments, so every field is final and set once, and Ԩ returns the stored root. The casts in
 * bind assume the root and each child are of the declared types.
 */
package com.jalralia.popopoint.databinding;

import D.u52c;

import Q0.u37f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.view.NetworkContentView;

public final class FragmentDialogNotificationDetailBinding implements u37f {
   @NonNull
   public final FrameLayout root;
   @NonNull
   public final MaterialCardView cardView;
   @NonNull
   public final NetworkContentView contentView;
   @NonNull
   public final ImageView imageOne;
   @NonNull
   public final ImageView imageThree;
   @NonNull
   public final ImageView imageTwo;
   @NonNull
   public final LinearLayout layoutOne;
   @NonNull
   public final LinearLayout layoutTwo;
   @NonNull
   public final TextView textFour;
   @NonNull
   public final TextView textOne;
   @NonNull
   public final TextView textThree;
   @NonNull
   public final TextView textTwo;

   /**
    * Stores the views exactly as given and checks nothing; bind is the path that ensures no
    * argument is null.
    */
   public FragmentDialogNotificationDetailBinding(@NonNull FrameLayout root, @NonNull MaterialCardView cardView, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo, @NonNull NetworkContentView contentView, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour) {
      this.root = root;
      this.cardView = cardView;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageThree = imageThree;
      this.layoutOne = layoutOne;
      this.layoutTwo = layoutTwo;
      this.contentView = contentView;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.textThree = textThree;
      this.textFour = textFour;
   }

   /**
    * Assigns each id to missingId before its lookup, so when a lookup yields null the nested ifs
    * fall through with missingId naming that view. For example, if the card and the first image
    * are found but the lookup for 2131296687 returns null, control skips to the end with missingId
    * = 2131296687, and the message carries that id's resource name. Because of this, no partially
    * filled binding is ever returned.
    */
   @NonNull
   public static FragmentDialogNotificationDetailBinding bind(@NonNull View rootView) {
      // id of the view being looked up, reported if it is missing
      int missingId = 2131296494;
      MaterialCardView cardView = (MaterialCardView)u52c.ނ(rootView, 2131296494);
      if (cardView != null) {
         missingId = 2131296654;
         ImageView imageOne = (ImageView)u52c.ނ(rootView, 2131296654);
         if (imageOne != null) {
            missingId = 2131296687;
            ImageView imageTwo = (ImageView)u52c.ނ(rootView, 2131296687);
            if (imageTwo != null) {
               missingId = 2131296733;
               ImageView imageThree = (ImageView)u52c.ނ(rootView, 2131296733);
               if (imageThree != null) {
                  missingId = 2131296756;
                  LinearLayout layoutOne = (LinearLayout)u52c.ނ(rootView, 2131296756);
                  if (layoutOne != null) {
                     missingId = 2131296758;
                     if ((LinearLayout)u52c.ނ(rootView, 2131296758) != null) {
                        missingId = 2131296780;
                        LinearLayout layoutTwo = (LinearLayout)u52c.ނ(rootView, 2131296780);
                        if (layoutTwo != null) {
                           missingId = 2131296909;
                           NetworkContentView contentView = (NetworkContentView)u52c.ނ(rootView, 2131296909);
                           if (contentView != null) {
                              missingId = 2131297169;
                              TextView textOne = (TextView)u52c.ނ(rootView, 2131297169);
                              if (textOne != null) {
                                 missingId = 2131297215;
                                 TextView textTwo = (TextView)u52c.ނ(rootView, 2131297215);
                                 if (textTwo != null) {
                                    missingId = 2131297350;
                                    TextView textThree = (TextView)u52c.ނ(rootView, 2131297350);
                                    if (textThree != null) {
                                       missingId = 2131297353;
                                       TextView textFour = (TextView)u52c.ނ(rootView, 2131297353);
                                       if (textFour != null) {
                                          // This is reached only when every lookup succeeded.
                                          // rootView is cast here, so a root that is not a
                                          // FrameLayout throws ClassCastException rather than the
                                          // missing-view error.
                                          return new FragmentDialogNotificationDetailBinding((FrameLayout)rootView, cardView, imageOne, imageTwo, imageThree, layoutOne, layoutTwo, contentView, textOne, textTwo, textThree, textFour);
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

      // This is reached only after some lookup returned null. getResourceName turns the numeric id
      // into its resource name for the message, and the NullPointerException is the only failure
      // signal bind gives.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent, so the view gets no parent layout params and is never attached.
    */
   @NonNull
   public static FragmentDialogNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentDialogNotificationDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is passed to the inflater, but attach is always false, so any attaching happens
      // below in one place. attachToParent true with a null parent throws at parent.addView.
      View view = inflater.inflate(2131492967, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // bind runs after the optional addView, so a layout missing a required view is already added
      // to parent when the exception is thrown.
      return bind(view);
   }

   /**
    * Ԩ returns the same view held in the root field.
    */
   @Override
   @NonNull
   public final View Ԩ() {
      return this.root;
   }
}
