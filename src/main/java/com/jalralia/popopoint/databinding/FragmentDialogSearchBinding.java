/*
 * Binds the views of a search dialog layout to typed fields. Either inflate overload builds the
 * view tree from the layout resource and passes its root to bind. bind looks up ten child ids in
 * ascending order and throws at the first one that is absent. Four of those children (the search
 * card, the spacing image, the top container and the top bar) only have to exist. The binding
 * keeps the root plus six children, and getRoot hands back the root for the caller to display.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDialogSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager pager;

  public FragmentDialogSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EditText searchInput,
      @NonNull ImageView searchIcon, @NonNull ImageView clearButton, @NonNull TabLayout tabs,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.container = container;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.clearButton = clearButton;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSearchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params during
    // inflation and the view is added by hand below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(2131492980, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing child throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSearchBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves id holding the failing id and breaks to the error path after the
    // block; the return inside is reached only when all ten lookups succeed.
    missingId: {
      id = 2131296376;
      MaterialCardView containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = 2131296435;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131296553;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = 2131296670;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131296724;
      ImageView searchSmallSpacing = ViewBindings.findChildViewById(rootView, id);
      if (searchSmallSpacing == null) {
        break missingId;
      }

      id = 2131296758;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131296810;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131297087;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = 2131297390;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDialogSearchBinding((LinearLayout) rootView, container, searchInput,
          searchIcon, clearButton, tabs, pager);
    }
    // The id becomes its resource name for the message; for example, if only the tabs lookup
    // failed, id still holds 2131297087 and that id's name is reported. Lookups run in ascending
    // id order, so when several views are absent the lowest missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
