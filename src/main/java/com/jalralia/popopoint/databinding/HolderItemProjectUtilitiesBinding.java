/*
 * Wraps holder_item_project_utilities but exposes only its ConstraintLayout root. bind still
 * checks that six children exist: description text, features recycler view, project title, website
 * and whitepaper URL texts, and section label. It throws a NullPointerException naming the first
 * one missing. The views it finds are then dropped, so anything that needs them has to find them
 * again from getRoot.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.popopoint.R;

public final class HolderItemProjectUtilitiesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public HolderItemProjectUtilitiesBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemProjectUtilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemProjectUtilitiesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root. addView attaches it only when asked
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_item_project_utilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemProjectUtilitiesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id carries the ID under test, so a break leaves it pointing at the missing child.
    missingId: {
      id = R.id.descriptionText;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.featuresRecyclerView;
      RecyclerView featuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featuresRecyclerView == null) {
        break missingId;
      }

      id = R.id.projectTitleText;
      TextView projectTitleText = ViewBindings.findChildViewById(rootView, id);
      if (projectTitleText == null) {
        break missingId;
      }

      id = R.id.websiteUrlText;
      TextView websiteUrlText = ViewBindings.findChildViewById(rootView, id);
      if (websiteUrlText == null) {
        break missingId;
      }

      id = R.id.whitepaperUrlText;
      TextView whitepaperUrlText = ViewBindings.findChildViewById(rootView, id);
      if (whitepaperUrlText == null) {
        break missingId;
      }

      id = R.id.sectionLabelText;
      TextView sectionLabelText = ViewBindings.findChildViewById(rootView, id);
      if (sectionLabelText == null) {
        break missingId;
      }

      // The cast runs only after all six checks pass, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new HolderItemProjectUtilitiesBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
