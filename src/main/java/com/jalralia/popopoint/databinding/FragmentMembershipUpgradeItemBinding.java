/*
 * Inflates one layout whose root is a FrameLayout and binds it to an image view, a linear layout,
 * a RecyclerView and five text views. inflate creates the view detached, attaches it on request
 * and delegates to bind. bind walks fifteen ids in a fixed order, keeping eight of the found views
 * and only checking seven for presence. When any id is missing the walk stops and the exception
 * message carries that id's resource name, so bind returns an instance only for a layout with all
 * fifteen ids.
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
import androidx.recyclerview.widget.RecyclerView;

public final class FragmentMembershipUpgradeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout membershipUpgradeItem;

  @NonNull
  public final RecyclerView membershipUpgradeItemList;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  /**
   * Stores the root and the eight views as given; no lookup happens here.
   */
  public FragmentMembershipUpgradeItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout membershipUpgradeItem,
      @NonNull RecyclerView membershipUpgradeItemList, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView5,
      @NonNull TextView textView7) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.membershipUpgradeItem = membershipUpgradeItem;
    this.membershipUpgradeItemList = membershipUpgradeItemList;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembershipUpgradeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipUpgradeItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation stays unattached; the following addView attaches only when asked and then requires
    // a non-null parent.
    View root = inflater.inflate(2131492995, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipUpgradeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first two ids are presence checks only, yet a layout missing either one makes bind
      // throw before any stored view is looked up.
      id = 2131296437;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131296523;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131296687;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296820;
      LinearLayout membershipUpgradeItem = ViewBindings.findChildViewById(rootView, id);
      if (membershipUpgradeItem == null) {
        break missingId;
      }

      // Two more presence checks sit between the stored linear layout and the RecyclerView.
      id = 2131296826;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131296907;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131297012;
      RecyclerView membershipUpgradeItemList = ViewBindings.findChildViewById(rootView, id);
      if (membershipUpgradeItemList == null) {
        break missingId;
      }

      id = 2131297269;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297316;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131297355;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // From here, presence checks alternate with stored text views. For example, if the textView5
      // id and the id checked after it are both missing, the textView5 lookup fails first and its
      // id is reported.
      id = 2131297356;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131297358;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131297359;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131297364;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131297365;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentMembershipUpgradeItemBinding((FrameLayout) rootView, imageView,
          membershipUpgradeItem, membershipUpgradeItemList, textView, textView2, textView3,
          textView5, textView7);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
