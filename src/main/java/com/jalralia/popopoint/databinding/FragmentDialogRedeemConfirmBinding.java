/*
 * Binds the redeem confirmation dialog layout to typed fields: a root LinearLayout and two
 * TextViews. Either inflate overload builds the tree from R.layout.fragment_dialog_redeem_confirm
 * and passes it to bind. bind resolves eight ids in a fixed order, then either constructs the
 * binding or throws a NullPointerException naming the first id it could not find. The fields are
 * final and set only in the constructor, so a binding refers to one tree for its whole life.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

/**
 * A view binding for the fragment_dialog_redeem_confirm.xml layout file.
 * <p>
 * Binding objects are obtained through the static inflate or bind methods.
 */
public final class FragmentDialogRedeemConfirmBinding implements ViewBinding {
  /**
   * The tree root as passed to bind; getRoot returns it so callers reach the whole inflated layout
   * through the ViewBinding interface.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  public FragmentDialogRedeemConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textPrimary, @NonNull TextView textSecondary) {
    this.rootView = rootView;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogRedeemConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRedeemConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are made from it. Attach stays false
    // because inflate would otherwise return the parent rather than the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_dialog_redeem_confirm, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogRedeemConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step stores its id before searching, so a break leaves id naming exactly the missing
    // view. The code after the block runs only through a break, since success returns from inside
    // it.
    missingId: {
      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.text_third_title;
      TextView textThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (textThirdTitle == null) {
        break missingId;
      }

      id = R.id.text_third_content;
      TextView textThirdContent = ViewBindings.findChildViewById(rootView, id);
      if (textThirdContent == null) {
        break missingId;
      }

      id = R.id.text_third_detail;
      TextView textThirdDetail = ViewBindings.findChildViewById(rootView, id);
      if (textThirdDetail == null) {
        break missingId;
      }

      id = R.id.text_third_detail_content;
      TextView textThirdDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (textThirdDetailContent == null) {
        break missingId;
      }

      id = R.id.text_fourth_content;
      TextView textFourthContent = ViewBindings.findChildViewById(rootView, id);
      if (textFourthContent == null) {
        break missingId;
      }

      id = R.id.text_fourth_detail;
      TextView textFourthDetail = ViewBindings.findChildViewById(rootView, id);
      if (textFourthDetail == null) {
        break missingId;
      }

      // The views under text_first and text_second fill textPrimary and textSecondary. The other
      // six ids must still resolve, or the bind fails.
      return new FragmentDialogRedeemConfirmBinding((LinearLayout) rootView, textFirst,
          textSecond);
    }
    // For example, if text_third_title is absent, the message ends with that id's full resource
    // name as given by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
