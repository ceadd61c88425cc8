/*
 * Inflates one layout and binds its ConstraintLayout root to an edit text, two linear layouts, an
 * image view and three text views. inflate produces a detached view, optionally adds it to the
 * parent and then calls bind, which is also usable on its own. bind resolves ten ids in a fixed
 * order, storing seven of the found views and only checking three for presence. It throws a
 * NullPointerException naming the first id it cannot find, so an object built by bind reflects a
 * layout in which all ten ids resolved.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FragmentFinishOnboardingReferralBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final LinearLayout editTextLayout2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  /**
   * Accepts the seven views without verification; callers that skip bind must supply matching
   * views themselves.
   */
  public FragmentFinishOnboardingReferralBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull LinearLayout editTextLayout,
      @NonNull LinearLayout editTextLayout2, @NonNull ImageView imageView3,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextLayout = editTextLayout;
    this.editTextLayout2 = editTextLayout2;
    this.imageView3 = imageView3;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  /**
   * Returns the root field, which is the same view bind was given.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishOnboardingReferralBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishOnboardingReferralBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attachment is the explicit addView when attachToParent is true,
    // and it throws a NullPointerException for a null parent.
    View root = inflater.inflate(2131492994, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishOnboardingReferralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131296555;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Presence check only; no field keeps this view.
      id = 2131296685;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131296802;
      LinearLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = 2131296825;
      LinearLayout editTextLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout2 == null) {
        break missingId;
      }

      id = 2131297173;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131297199;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131297200;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Unlike the checks around it, this id's view is stored, as textView7.
      id = 2131297238;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The final two ids are required but not stored.
      id = 2131297263;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131297353;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Built only after all ten lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentFinishOnboardingReferralBinding((ConstraintLayout) rootView, editText,
          editTextLayout, editTextLayout2, imageView3, textView5, textView6, textView7);
    }
    // For example, if imageView3 and textView6 are both absent, the imageView3 check runs first,
    // so its id is the one converted and named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
