/*
 * Binds the views of a search dialog layout that has a results list to typed fields, and exposes
 * the root through the ViewRootProvider contract via getRoot. Both inflate overloads create the
 * view tree and hand its root to bind. bind runs eleven ViewFinder lookups in ascending id order
 * and treats the first null result as a missing view. The search card, header, spacing image, top
 * container and top bar must exist but are dropped. The root and six children, including the
 * network content view and the recycler view, are kept.
 */
package com.jalralia.popopoint.databinding;

import views.ViewFinder;

import binding.ViewRootProvider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.view.NetworkContentView;

public final class FragmentDialogSearchPlacesBinding implements ViewRootProvider {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final NetworkContentView networkContent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores each reference as given with no checks; only bind guarantees that every argument was
   * found in the layout.
   */
  public FragmentDialogSearchPlacesBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EditText searchInput,
      @NonNull ImageView backButton, @NonNull ImageView clearButton,
      @NonNull NetworkContentView networkContent, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.searchInput = searchInput;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.networkContent = networkContent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSearchPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSearchPlacesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only lends layout params during inflation
    // and the view is added by hand below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(2131492981, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSearchPlacesBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each null result leaves id holding the failing id and breaks to the error path below; the
    // return inside the block runs only when all eleven lookups succeed.
    missingId: {
      id = 2131296376;
      MaterialCardView containerSearch = ViewFinder.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = 2131296435;
      ConstraintLayout container = ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131296553;
      EditText searchInput = ViewFinder.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The header is looked up between the input and the back button because the lookups follow
      // ascending id order; it is checked but not stored.
      id = 2131296589;
      FrameLayout header = ViewFinder.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131296670;
      ImageView clearButton = ViewFinder.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = 2131296724;
      ImageView searchSmallSpacing = ViewFinder.findChildViewById(rootView, id);
      if (searchSmallSpacing == null) {
        break missingId;
      }

      id = 2131296758;
      LinearLayout topContainer = ViewFinder.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131296810;
      LinearLayout topBar = ViewFinder.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The network content view and the list are the last two lookups and the only ones after the
      // top bar, so both are required before the binding is built.
      id = 2131296909;
      NetworkContentView networkContent = ViewFinder.findChildViewById(rootView, id);
      if (networkContent == null) {
        break missingId;
      }

      id = 2131297009;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDialogSearchPlacesBinding((LinearLayout) rootView, container, searchInput,
          backButton, clearButton, networkContent, recyclerView);
    }
    // If, say, only the header were absent, id would still hold 2131296589 and that id's resource
    // name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
