/*
 * Wraps a root FrameLayout inflated from view_map_cluster and exposes its one label text view as a
 * typed final field. The inflate overloads pass the inflated root to bind, which casts the root,
 * looks up the label, and throws with the ID's resource name if it is absent.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalralia.popopoint.R;

public final class ViewMapClusterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView labelText;

  public ViewMapClusterBinding(@NonNull FrameLayout rootView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapClusterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapClusterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root; a true attachToParent adds it
    // to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.view_map_cluster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapClusterBinding bind(@NonNull View rootView) {
    // id is written before the lookup so that, after a break, it names the view that was not
    // found.
    int id;
    missingId: {
      // Casting before the lookup means a root that is not a FrameLayout throws ClassCastException
      // before the ID is checked.
      FrameLayout rootView2 = (FrameLayout) rootView;

      // The layout ID clusterLabelText fills the labelText field.
      id = R.id.clusterLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ViewMapClusterBinding(rootView2, labelText);
    }
    // Example: with clusterLabelText absent, the message ends with its package:id/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
