/*
 * Binds holder_item_history by casting the root to ConstraintLayout and looking up five required
 * children in a fixed order. inflate feeds bind, and bind throws, naming the first absent id, when
 * any lookup fails.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralia.popopoint.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HolderItemHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView statusText;

  /**
   * Holds the view with id valueText, not one named noteText.
   */
  @NonNull
  public final TextView noteText;

  public HolderItemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout rowLayout, @NonNull TextView dateText, @NonNull TextView amountText,
      @NonNull TextView titleText, @NonNull TextView statusText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.rowLayout = rowLayout;
    this.dateText = dateText;
    this.amountText = amountText;
    this.titleText = titleText;
    this.statusText = statusText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the row itself, not parent.
    // Attaching is done by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If dateText and statusText are both absent, the break at dateText leaves id there, so only
    // dateText is named.
    missingId: {
      // This cast runs first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any lookup.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rowLayout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Every local passed here has been checked non-null, matching the @NonNull constructor
      // parameters.
      return new HolderItemHistoryBinding(rootLayout, rowLayout, dateText,
          amountText, titleText, statusText, noteText);
    }
    // The message carries the full resource name from getResourceName, for example ending in
    // id/rowLayout when rowLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
