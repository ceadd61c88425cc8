/*
 * Collects the views of the basic claim-token layout into one object with a final field per view.
 * inflate builds R.layout.fragment_claim_token_basic, optionally adds it to a parent, and passes
 * the root to bind. bind checks 20 ids in a fixed order and throws on the first absent view.
 * Otherwise it builds the binding from 14 of the found views plus the root.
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

import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentFullscreenView;

/**
 * Fields are set once in the constructor and are non-null whenever the binding comes from bind,
 * which throws before construction otherwise.
 */
public final class FragmentClaimTokenBasicBinding implements RootBinding {
  /**
   * bind casts the given view to LinearLayout, so a root of another class fails with
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Required like every field: bind fails if its id does not resolve.
   */
  @NonNull
  public final NetworkContentFullscreenView networkContentFullscreenView1;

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

  public FragmentClaimTokenBasicBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout1, @NonNull FrameLayout frameLayout2,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull NetworkContentFullscreenView networkContentFullscreenView1,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.networkContentFullscreenView1 = networkContentFullscreenView1;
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
    // Same stored root on every call.
    return rootView;
  }

  @NonNull
  public static FragmentClaimTokenBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimTokenBasicBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params; the root is attached by
    // hand below when asked.
    View root = inflater.inflate(R.layout.fragment_claim_token_basic, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent if bind then throws for a missing view.
    return bind(root);
  }

  @NonNull
  public static FragmentClaimTokenBasicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves the failing id for the message; success
    // returns from inside the block.
    missingId: {
      id = 2131296394;
      // Unlike the advanced binding, no ConstraintLayout is kept here, yet both of these ids must
      // resolve or the bind fails.
      ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewFinder.findChild(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }

      id = 2131296410;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChild(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = 2131296576;
      FrameLayout frameLayout1 = (FrameLayout) ViewFinder.findChild(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = 2131296585;
      FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChild(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      // Example: if every lookup before this one succeeds and this returns null, id holds
      // 2131296654 when the break runs, and the exception names that resource.
      id = 2131296654;
      ImageView imageView1 = (ImageView) ViewFinder.findChild(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131296665;
      ImageView imageView2 = (ImageView) ViewFinder.findChild(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131296760;
      LinearLayout linearLayout1 = (LinearLayout) ViewFinder.findChild(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131296777;
      LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChild(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131296908;
      // The cast assumes the view has this class; a different class throws ClassCastException, not
      // the missing-view error.
      NetworkContentFullscreenView networkContentFullscreenView1 =
          (NetworkContentFullscreenView) ViewFinder.findChild(rootView, id);
      if (networkContentFullscreenView1 == null) {
        break missingId;
      }

      id = 2131297159;
      // textView8 to textView11 are only checked for presence; every other text view local goes to
      // the field of the same name.
      TextView textView8 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131297160;
      TextView textView9 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131297161;
      TextView textView1 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297165;
      TextView textView10 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131297166;
      TextView textView2 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297172;
      TextView textView3 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131297176;
      TextView textView4 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131297199;
      TextView textView5 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131297223;
      TextView textView6 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = 2131297242;
      TextView textView11 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131297300;
      TextView textView7 = (TextView) ViewFinder.findChild(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Argument order must match the constructor; views of the same type in the wrong slots would
      // still compile.
      return new FragmentClaimTokenBasicBinding((LinearLayout) rootView, frameLayout1, frameLayout2,
          imageView1, imageView2, linearLayout1, linearLayout2, networkContentFullscreenView1,
          textView1, textView2, textView3, textView4, textView5, textView6, textView7);
    }
    // Reached only by a break; getResourceName gives the package:type/name form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, as the lookups stop there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
