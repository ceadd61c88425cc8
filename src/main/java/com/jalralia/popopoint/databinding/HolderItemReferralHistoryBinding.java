/*
 * Wraps holder_item_referral_history. bind casts the root to ConstraintLayout, checks four
 * children, and keeps the date, name and amount texts in final fields. amountLayout must exist but
 * is not stored. inflate creates the tree and passes its root to bind, so both entry points end in
 * the same checks and the same NullPointerException naming the first missing child.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralia.popopoint.R;

public final class HolderItemReferralHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView amountText;

  public HolderItemReferralHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull TextView nameText, @NonNull TextView amountText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.nameText = nameText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemReferralHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemReferralHistoryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root. addView then attaches it on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_item_referral_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemReferralHistoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Cast up front, so a root that is not a ConstraintLayout throws ClassCastException before
      // any child is looked up.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      // amountLayout must exist but is only tested; the binding keeps no reference to it.
      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // itemContainer is the root itself, so getRoot hands back the view passed to bind.
      return new HolderItemReferralHistoryBinding(itemContainer, dateText, nameText,
          amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
