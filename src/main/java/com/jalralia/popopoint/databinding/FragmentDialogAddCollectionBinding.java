/*
 * Collects the views of the add-collection dialog layout into one object with a final field per
 * view. inflate builds R.layout.fragment_dialog_add_collection, optionally adds it to a parent,
 * and passes the root to bind. bind checks ten ids in order and throws on the first absent view.
 * Otherwise it builds the binding from eight of them plus the root.
 */
package com.jalralia.popopoint.databinding;

import viewutil.ViewFinder;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

/**
 * All fields are assigned once; bind guarantees none is null by throwing before construction.
 */
public final class FragmentDialogAddCollectionBinding implements RootBinding {
  /**
   * bind casts the given view to LinearLayout, so any other root class throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText edittext1;

  @NonNull
  public final ImageView imageview1;

  @NonNull
  public final ImageView imageview2;

  @NonNull
  public final LinearLayout linear01;

  @NonNull
  public final LinearLayout linear02;

  @NonNull
  public final NetworkContentView networkContentView1;

  @NonNull
  public final SwitchMaterial switch1;

  @NonNull
  public final TextView textview1;

  public FragmentDialogAddCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edittext1, @NonNull ImageView imageview1, @NonNull ImageView imageview2,
      @NonNull LinearLayout linear01, @NonNull LinearLayout linear02,
      @NonNull NetworkContentView networkContentView1, @NonNull SwitchMaterial switch1,
      @NonNull TextView textview1) {
    this.rootView = rootView;
    this.edittext1 = edittext1;
    this.imageview1 = imageview1;
    this.imageview2 = imageview2;
    this.linear01 = linear01;
    this.linear02 = linear02;
    this.networkContentView1 = networkContentView1;
    this.switch1 = switch1;
    this.textview1 = textview1;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAddCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAddCollectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout params; attaching happens by hand below, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_add_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAddCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves the failing id for the message below.
    missingId: {
      id = 2131296539;
      // Required but not kept; a null here still ends the bind with this id.
      MaterialCardView cardview1 = (MaterialCardView) ViewFinder.findChild(rootView, id);
      if (cardview1 == null) {
        break missingId;
      }

      id = 2131296554;
      EditText edittext1 = (EditText) ViewFinder.findChild(rootView, id);
      if (edittext1 == null) {
        break missingId;
      }

      id = 2131296655;
      ImageView imageview1 = (ImageView) ViewFinder.findChild(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = 2131296656;
      ImageView imageview2 = (ImageView) ViewFinder.findChild(rootView, id);
      if (imageview2 == null) {
        break missingId;
      }

      id = 2131296758;
      // linear1 is only checked for presence; the fields linear01 and linear02 come from the next
      // two lookups.
      LinearLayout linear1 = (LinearLayout) ViewFinder.findChild(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = 2131296780;
      LinearLayout linear01 = (LinearLayout) ViewFinder.findChild(rootView, id);
      if (linear01 == null) {
        break missingId;
      }

      id = 2131296818;
      LinearLayout linear02 = (LinearLayout) ViewFinder.findChild(rootView, id);
      if (linear02 == null) {
        break missingId;
      }

      id = 2131296909;
      NetworkContentView networkContentView1 = (NetworkContentView) ViewFinder.findChild(rootView, id);
      if (networkContentView1 == null) {
        break missingId;
      }

      id = 2131297085;
      // The cast assumes this id names a SwitchMaterial; another view class throws
      // ClassCastException instead of the missing-view error.
      SwitchMaterial switch1 = (SwitchMaterial) ViewFinder.findChild(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = 2131297174;
      TextView textview1 = (TextView) ViewFinder.findChild(rootView, id);
      if (textview1 == null) {
        break missingId;
      }

      return new FragmentDialogAddCollectionBinding((LinearLayout) rootView, edittext1, imageview1,
          imageview2, linear01, linear02, networkContentView1, switch1, textview1);
    }
    // Example: if the EditText lookup returns null after the card was found, id holds 2131296554
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
