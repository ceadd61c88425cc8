/*
 * Inflates one layout and binds its ConstraintLayout root to an edit text, two linear layouts, an
 * image view and a text view. inflate creates the view detached, adds it to the parent when asked,
 * and hands it to bind. bind walks nine ids in a fixed order, keeping five of the found views and
 * only checking the other four for presence. Any absent id ends the walk with a
 * NullPointerException that carries that id's resource name.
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

public final class FragmentFinishOnboardingEditUserNameBinding implements ViewBinding {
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
  public final TextView maxCharCount;

  /**
   * Takes the views as given; only bind guarantees they came from this layout.
   */
  public FragmentFinishOnboardingEditUserNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull LinearLayout editTextLayout,
      @NonNull LinearLayout editTextLayout2, @NonNull ImageView imageView3,
      @NonNull TextView maxCharCount) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextLayout = editTextLayout;
    this.editTextLayout2 = editTextLayout2;
    this.imageView3 = imageView3;
    this.maxCharCount = maxCharCount;
  }

  /**
   * Returns the root already held, so repeated calls give the same object.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishOnboardingEditUserNameBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishOnboardingEditUserNameBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the next lines add the view
    // instead, and they throw a NullPointerException if parent is null.
    View root = inflater.inflate(2131492992, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishOnboardingEditUserNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131296556;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Checked for presence only; the found view is discarded.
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

      id = 2131297200;
      TextView maxCharCount = ViewBindings.findChildViewById(rootView, id);
      if (maxCharCount == null) {
        break missingId;
      }

      // The last three ids are all presence checks with no field behind them, yet a layout lacking
      // any of them still fails bind.
      id = 2131297238;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131297263;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131297353;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new FragmentFinishOnboardingEditUserNameBinding((ConstraintLayout) rootView, editText,
          editTextLayout, editTextLayout2, imageView3, maxCharCount);
    }
    // id holds the value from the failing step; for example, if editTextLayout2 is the first
    // absent view, its id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
