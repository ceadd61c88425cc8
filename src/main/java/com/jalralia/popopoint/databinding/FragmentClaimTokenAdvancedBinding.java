/*
 * Collects the views of the advanced claim-token layout into one object with a final field per
 * view. inflate builds the layout from R.layout.fragment_claim_token_advanced, optionally adds it
 * to a parent, and hands the root to bind. bind looks up each required child by id in a fixed
 * order and throws on the first one that is absent. Otherwise it passes the found views to the
 * constructor. Callers then read the fields directly or take the top view through getRoot.
 */
package com.jalralia.popopoint.databinding;

import viewutil.ViewFinder;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

/**
 * Every field is assigned once in the constructor. A binding made through bind never holds null,
 * because bind throws before construction if any required view is absent.
 */
public final class FragmentClaimTokenAdvancedBinding implements RootBinding {
  /**
   * Top view of the layout; bind casts the view it receives to LinearLayout, so a root of any
   * other class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only ConstraintLayout the binding keeps, though bind requires five to be present.
   */
  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final NetworkContentView networkContentView1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  public FragmentClaimTokenAdvancedBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout1, @NonNull FrameLayout frameLayout1,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull NetworkContentView networkContentView1, @NonNull TextView textView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.constraintLayout1 = constraintLayout1;
    this.frameLayout1 = frameLayout1;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.networkContentView1 = networkContentView1;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Implements the RootBinding method by returning the stored root, the same object on every
    // call.
    return rootView;
  }

  @NonNull
  public static FragmentClaimTokenAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimTokenAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for layout params and returns the layout
    // itself rather than the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_claim_token_advanced, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is absent the exception comes after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Checks 29 ids but keeps 16 of the views; the rest must exist only so that the bind succeeds.
   */
  @NonNull
  public static FragmentClaimTokenAdvancedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before calling findChild, so a break carries the failing id out of the
    // block; a full pass returns from inside and never reaches the throw.
    missingId: {
      id = 2131296393;
      // A null result counts as missing; this view and the next four are required but no field
      // keeps them.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChild(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = 2131296394;
      ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChild(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      // Example: if the two lookups above succeed and this one returns null, id still holds
      // 2131296401 and the message below names that resource.
      id = 2131296401;
      MaterialCardView cardView = (MaterialCardView) ViewFinder.findChild(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131296410;
      ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewFinder.findChild(rootView, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = 2131296422;
      ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewFinder.findChild(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = 2131296427;
      ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewFinder.findChild(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = 2131296578;
      FrameLayout frameLayout1 = (FrameLayout) ViewFinder.findChild(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView imageView1 = (ImageView) ViewFinder.findChild(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131296696;
      ImageView imageView2 = (ImageView) ViewFinder.findChild(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131296715;
      ImageView imageView3 = (ImageView) ViewFinder.findChild(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131296760;
      LinearLayout linearLayout1 = (LinearLayout) ViewFinder.findChild(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131296791;
      LinearLayout linearLayout3 = (LinearLayout) ViewFinder.findChild(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = 2131296803;
      LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChild(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131296909;
      // Each cast assumes the view under that id has the named class; a view of another class
      // throws ClassCastException here rather than the missing-view error.
      NetworkContentView networkContentView1 = (NetworkContentView) ViewFinder.findChild(rootView, id);
      if (networkContentView1 == null) {
        break missingId;
      }

      id = 2131297154;
      // textView8 through textView14 are only checked for presence; each other text view local is
      // passed to the field of the same name.
      TextView textView8 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131297155;
      TextView textView9 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131297156;
      TextView textView = (TextView) ViewFinder.findChild(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297159;
      TextView textView10 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131297160;
      TextView textView11 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131297161;
      TextView textView1 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297165;
      TextView textView12 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131297166;
      TextView textView2 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297176;
      TextView textView3 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131297218;
      TextView textView4 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131297223;
      TextView textView5 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131297242;
      TextView textView13 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131297302;
      TextView textView6 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131297303;
      TextView textView14 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131297304;
      TextView textView7 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two views of the same
      // type would compile and bind them to the wrong fields.
      return new FragmentClaimTokenAdvancedBinding((LinearLayout) rootView, constraintLayout1,
          frameLayout1, imageView1, imageView2, imageView3, linearLayout1, linearLayout2,
          networkContentView1, textView, textView1, textView2, textView3, textView4, textView5,
          textView6, textView7);
    }
    // Reached only through a break; getResourceName gives the package:type/name form of id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is named, even if later ones are absent too, since the lookup
    // stops at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
