/*
 * Inflates one layout and holds typed references to its ConstraintLayout root and six child views
 * looked up by id. Both inflate overloads end in bind, which can also be called on a view inflated
 * elsewhere. bind checks every required id in a fixed order and throws a NullPointerException
 * naming the first id that is absent, so an instance returned by bind has every field set. All
 * fields are final and assigned once in the constructor.
 */
package com.jalralia.popopoint.databinding;

import viewtools.ViewLookup;

import bindings.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.feature.main.view.DragView;

public final class FragmentExploreBinding implements LayoutBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final DragView dragView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the given views as they are, with no lookup or check; bind is the path that verifies
   * them against the layout.
   */
  public FragmentExploreBinding(@NonNull ConstraintLayout rootView, @NonNull CardView firstCard,
      @NonNull CardView secondCard, @NonNull CardView thirdCard, @NonNull DragView dragView,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.dragView = dragView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  /**
   * Meets the LayoutBinding contract by exposing the same root object, widened to View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and its layout parameters
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
    // layout parameters; the explicit addView below does the attaching. With attachToParent true,
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(2131492989, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131296486;
      CardView firstCard = ViewLookup.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131296487;
      CardView secondCard = ViewLookup.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = 2131296488;
      CardView thirdCard = ViewLookup.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = 2131296532;
      DragView dragView = ViewLookup.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = 2131296704;
      ImageView imageView = ViewLookup.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131297008;
      RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentExploreBinding((ConstraintLayout) rootView, firstCard, secondCard,
          thirdCard, dragView, imageView, recyclerView);
    }
    // If, for example, both secondCard and dragView are absent, the secondCard check breaks first,
    // so id still holds that view's id and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
