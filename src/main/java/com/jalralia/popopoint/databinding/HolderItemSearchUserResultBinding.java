/*
 * Wraps a root view inflated from holder_item_search_user_result and exposes an avatar image, a
 * details layout and three text views as typed final fields. The inflate overloads hand the
 * inflated root to bind, which can also be used on a root inflated elsewhere. bind checks seven
 * IDs in a fixed order and throws at the first absent one with its resource name. The root
 * ConstraintLayout is stored both as rootView and as contentLayout. A binding is created only when
 * every lookup succeeds.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;

/**
 * Holds the root, the same root again as contentLayout, and the five child views that bind found.
 */
public final class HolderItemSearchUserResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public HolderItemSearchUserResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView avatarImage,
      @NonNull LinearLayout detailsLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.detailsLayout = detailsLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderItemSearchUserResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderItemSearchUserResultBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root rather than the parent,
    // which is what bind must receive.
    View root = inflater.inflate(R.layout.holder_item_search_user_result, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderItemSearchUserResultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // avatarCard is checked before the root is cast, so a missing avatarCard is reported by name
    // even when the root is not a ConstraintLayout; any later failure comes after the cast.
    missingId: {
      id = R.id.avatarCard;
      MaterialCardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      // The root layout also serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.storiesRecyclerView;
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The layout IDs differ from the field names: userFirstText, userSecondText and
      // userThirdText fill firstText, secondText and thirdText.
      id = R.id.userFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.userSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.userThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held in contentLayout, so getRoot()
      // and contentLayout return one view.
      return new HolderItemSearchUserResultBinding((ConstraintLayout) rootView, contentLayout,
          avatarImage, detailsLayout, firstText, secondText, thirdText);
    }
    // Example: if detailsLayout is absent, id holds R.id.detailsLayout at the break and the
    // message ends with that ID's package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
