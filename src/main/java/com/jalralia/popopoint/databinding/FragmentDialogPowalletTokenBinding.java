/*
 * Gives typed access to a layout rooted in a LinearLayout, holding two images and five text views.
 * inflate creates the view from layout 2131492970 and hands it to bind. bind resolves the required
 * ids with ViewBindings.findChildViewById, in a fixed order, and builds the instance only if all
 * resolve. Otherwise it throws a NullPointerException naming the first missing id. Fields are
 * final and assigned once in the constructor, and getRoot returns the stored root.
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

public final class FragmentDialogPowalletTokenBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final ImageView imageOne;
   @NonNull
   public final ImageView imageTwo;
   @NonNull
   public final TextView textFive;
   @NonNull
   public final TextView textFour;
   @NonNull
   public final TextView textOne;
   @NonNull
   public final TextView textThree;
   @NonNull
   public final TextView textTwo;

   /**
    * Only stores the references; bind is what ensures each argument is non-null before this runs.
    */
   public FragmentDialogPowalletTokenBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
      this.rootView = rootView;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.textOne = textOne;
      this.textTwo = textTwo;
      this.textThree = textThree;
      this.textFour = textFour;
      this.textFive = textFive;
   }

   /**
    * Walks the ids in order, updating missingId just before each lookup, so a null result leaves
    * missingId on the failing id. For example, if both images resolve but 2131296758 returns null,
    * the later text views are not looked up, and the message names 2131296758's resource.
    */
   @NonNull
   public static FragmentDialogPowalletTokenBinding bind(@NonNull View rootView) {
      // id of the view being looked up, reported if it is missing
      int missingId = 2131296654;
      ImageView imageOne = (ImageView)ViewBindings.findChildViewById(rootView, 2131296654);
      if (imageOne != null) {
         missingId = 2131296687;
         ImageView imageTwo = (ImageView)ViewBindings.findChildViewById(rootView, 2131296687);
         if (imageTwo != null) {
            missingId = 2131296758;
            if ((LinearLayout)ViewBindings.findChildViewById(rootView, 2131296758) != null) {
               missingId = 2131297209;
               TextView textOne = (TextView)ViewBindings.findChildViewById(rootView, 2131297209);
               if (textOne != null) {
                  missingId = 2131297216;
                  TextView textTwo = (TextView)ViewBindings.findChildViewById(rootView, 2131297216);
                  if (textTwo != null) {
                     missingId = 2131297238;
                     TextView textThree = (TextView)ViewBindings.findChildViewById(rootView, 2131297238);
                     if (textThree != null) {
                        missingId = 2131297249;
                        TextView textFour = (TextView)ViewBindings.findChildViewById(rootView, 2131297249);
                        if (textFour != null) {
                           missingId = 2131297287;
                           TextView textFive = (TextView)ViewBindings.findChildViewById(rootView, 2131297287);
                           if (textFive != null) {
                              // This is reached only after every lookup succeeded. The root is
                              // cast to LinearLayout, so a root of another type throws
                              // ClassCastException.
                              return new FragmentDialogPowalletTokenBinding((LinearLayout)rootView, imageOne, imageTwo, textOne, textTwo, textThree, textFour, textFive);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // This runs only after a null lookup. getResourceName makes the message carry the resource
      // name of the first missing view.
      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static FragmentDialogPowalletTokenBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentDialogPowalletTokenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is always false in the inflater call, with addView below doing any attaching. When
      // attachToParent is true, parent must not be null.
      View view = inflater.inflate(2131492970, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // bind runs after the optional attach, so on a missing view the inflated tree is already a
      // child of parent when the exception is thrown.
      return bind(view);
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
