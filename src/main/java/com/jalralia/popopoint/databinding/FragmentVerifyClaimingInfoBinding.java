/*
 * Wraps a claim verification layout in an object holding typed references to an edit text, a frame
 * layout, three linear layouts, a network content view and eleven text views under a LinearLayout
 * root. The inflate overloads build the tree and pass it to bind. bind checks twenty-eight child
 * ids in turn, throws with the name of the first absent one, and only then builds the binding.
 * Every field is final and set once, so a binding stays tied to the tree it was made from. bind
 * can also be applied to a tree already inflated from the same layout.
 */
package com.jalralia.popopoint.databinding;

import D.u52c;

import Q0.u37f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralia.view.NetworkContentView;

public final class FragmentVerifyClaimingInfoBinding implements u37f {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final NetworkContentView networkContentView;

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

  /**
   * Set from the local textViewImage1 in bind; textView7 to textView11 likewise receive
   * textViewImage2 to textViewImage6, in order.
   */
  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  /**
   * Each argument is stored in the field of the same name without any check, so the non-null marks
   * rely on callers; bind passes only views it has found.
   */
  public FragmentVerifyClaimingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editText, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull NetworkContentView networkContentView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textView10, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.editText = editText;
    this.frameLayout = frameLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.networkContentView = networkContentView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
  }

  /**
   * Returns the LinearLayout root stored at construction.
   */
  @Override
  @NonNull
  public final View Ԩ() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyClaimingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false means parent.addView is never reached with the null parent, and the root gets
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyClaimingInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Telling the inflater not to attach makes it return the inflated view rather than the parent;
    // a given parent still supplies layout params.
    View root = inflater.inflate(2131493001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyClaimingInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; a missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups run in ascending id order and id is set before each one. After a break, id
      // holds the first missing view in that order. Nothing is stored in a field until every
      // lookup has passed.
      id = 2131296430;
      ConstraintLayout claimPlaceCard = (ConstraintLayout) u52c.ނ(rootView, id);
      if (claimPlaceCard == null) {
        break missingId;
      }

      id = 2131296431;
      ConstraintLayout claimPlaceDetails = (ConstraintLayout) u52c.ނ(rootView, id);
      if (claimPlaceDetails == null) {
        break missingId;
      }

      id = 2131296432;
      ConstraintLayout claimPlaceImageCard = (ConstraintLayout) u52c.ނ(rootView, id);
      if (claimPlaceImageCard == null) {
        break missingId;
      }

      id = 2131296433;
      ConstraintLayout claimPlaceImageDetails = (ConstraintLayout) u52c.ނ(rootView, id);
      if (claimPlaceImageDetails == null) {
        break missingId;
      }

      id = 2131296557;
      EditText editText = (EditText) u52c.ނ(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131296577;
      FrameLayout frameLayout = (FrameLayout) u52c.ނ(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView imageView = (ImageView) u52c.ނ(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Same id as the linear layout bound in FragmentQrcodeScannerBinding.
      id = 2131296758;
      LinearLayout linearLayout1 = (LinearLayout) u52c.ނ(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = 2131296761;
      LinearLayout linearLayout2 = (LinearLayout) u52c.ނ(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131296779;
      LinearLayout linearLayout3 = (LinearLayout) u52c.ނ(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      // This network content view id is shared with both search result bindings above.
      id = 2131296909;
      NetworkContentView networkContentView = (NetworkContentView) u52c.ނ(rootView, id);
      if (networkContentView == null) {
        break missingId;
      }

      id = 2131297192;
      TextView textView1 = (TextView) u52c.ނ(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297200;
      TextView textView2 = (TextView) u52c.ނ(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297242;
      TextView label1 = (TextView) u52c.ނ(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131297323;
      TextView label2 = (TextView) u52c.ނ(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131297324;
      TextView label3 = (TextView) u52c.ނ(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131297325;
      TextView textView3 = (TextView) u52c.ނ(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131297326;
      TextView label4 = (TextView) u52c.ނ(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131297327;
      TextView textView4 = (TextView) u52c.ނ(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131297328;
      TextView textView5 = (TextView) u52c.ނ(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131297329;
      TextView textViewImage1 = (TextView) u52c.ނ(rootView, id);
      if (textViewImage1 == null) {
        break missingId;
      }

      id = 2131297330;
      TextView label5 = (TextView) u52c.ނ(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = 2131297331;
      TextView textViewImage2 = (TextView) u52c.ނ(rootView, id);
      if (textViewImage2 == null) {
        break missingId;
      }

      id = 2131297332;
      TextView label6 = (TextView) u52c.ނ(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = 2131297333;
      TextView textViewImage3 = (TextView) u52c.ނ(rootView, id);
      if (textViewImage3 == null) {
        break missingId;
      }

      id = 2131297369;
      TextView textViewImage4 = (TextView) u52c.ނ(rootView, id);
      if (textViewImage4 == null) {
        break missingId;
      }

      id = 2131297370;
      TextView textViewImage5 = (TextView) u52c.ނ(rootView, id);
      if (textViewImage5 == null) {
        break missingId;
      }

      id = 2131297371;
      TextView textViewImage6 = (TextView) u52c.ނ(rootView, id);
      if (textViewImage6 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException otherwise. The five
      // textView locals go to the first five text fields, and the six textViewImage locals fill
      // textView6 through textView11 in order.
      return new FragmentVerifyClaimingInfoBinding((LinearLayout) rootView, editText, frameLayout,
          linearLayout1, linearLayout2, linearLayout3, networkContentView, textView1, textView2,
          textView3, textView4, textView5, textViewImage1, textViewImage2, textViewImage3,
          textViewImage4, textViewImage5, textViewImage6);
    }
    // The message uses the resource name of the last attempted id, which the labelled block left
    // as the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
