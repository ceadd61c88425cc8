/*
 * Binds the views of a share dialog layout to typed fields. Either inflate overload builds the
 * view tree and passes its root to bind. bind checks thirteen child ids in ascending order and
 * throws at the first absent one. A background container, a second card and a top container must
 * be present but are not stored. The binding keeps the root, one card, five image buttons and four
 * text views, and getRoot returns the root for display.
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

public final class FragmentDialogShareCampaignBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The card with id 2131296484; a second card with id 2131296493 must also exist but is not
   * stored.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView facebookButton;

  @NonNull
  public final ImageView twitterButton;

  @NonNull
  public final ImageView whatsappButton;

  @NonNull
  public final ImageView messengerButton;

  @NonNull
  public final ImageView emailButton;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final TextView shareSubtitle;

  @NonNull
  public final TextView shareMessage;

  @NonNull
  public final TextView shareFooter;

  /**
   * The five image parameters share one type, as do the four text parameters, so swapping two
   * arguments at the call in bind still compiles and binds the wrong view.
   */
  public FragmentDialogShareCampaignBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView card, @NonNull ImageView facebookButton,
      @NonNull ImageView twitterButton, @NonNull ImageView whatsappButton,
      @NonNull ImageView messengerButton, @NonNull ImageView emailButton,
      @NonNull TextView shareTitle, @NonNull TextView shareSubtitle, @NonNull TextView shareMessage,
      @NonNull TextView shareFooter) {
    this.rootView = rootView;
    this.card = card;
    this.facebookButton = facebookButton;
    this.twitterButton = twitterButton;
    this.whatsappButton = whatsappButton;
    this.messengerButton = messengerButton;
    this.emailButton = emailButton;
    this.shareTitle = shareTitle;
    this.shareSubtitle = shareSubtitle;
    this.shareMessage = shareMessage;
    this.shareFooter = shareFooter;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogShareCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogShareCampaignBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only lends layout params during inflation
    // and the view is added by hand below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(2131492983, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogShareCampaignBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves id holding the failing id and breaks to the error path after the
    // block; the return inside runs only when all thirteen lookups succeed.
    missingId: {
      // The background container is required by the layout but has no field in the binding.
      id = 2131296395;
      ConstraintLayout backgroundCardView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCardView == null) {
        break missingId;
      }

      id = 2131296484;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131296493;
      MaterialCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = 2131296653;
      ImageView facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      id = 2131296689;
      ImageView whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = 2131296692;
      ImageView messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = 2131296715;
      ImageView emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      // Checked only; the top container must exist, though nothing keeps a reference to it.
      id = 2131296758;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = 2131297196;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = 2131297238;
      TextView shareSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shareSubtitle == null) {
        break missingId;
      }

      id = 2131297349;
      TextView shareMessage = ViewBindings.findChildViewById(rootView, id);
      if (shareMessage == null) {
        break missingId;
      }

      // Last lookup; once the footer text is found, every required view is present.
      id = 2131297353;
      TextView shareFooter = ViewBindings.findChildViewById(rootView, id);
      if (shareFooter == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws ClassCastException.
      return new FragmentDialogShareCampaignBinding((LinearLayout) rootView, card, facebookButton,
          twitterButton, whatsappButton, messengerButton, emailButton, shareTitle, shareSubtitle,
          shareMessage, shareFooter);
    }
    // If only the card were missing, id would hold 2131296484 and its resource name would be
    // reported; with several missing, the lowest id is reported because the lookups ascend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
