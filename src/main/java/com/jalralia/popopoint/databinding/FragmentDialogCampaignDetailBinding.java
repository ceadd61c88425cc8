/*
 * Holds typed references to the views of one inflated layout whose root is a FrameLayout, so
 * callers reach thirty-one child views without repeated lookups. The inflate overloads inflate the
 * layout resource and hand the result to bind. bind looks up each required child by id, casts it
 * to its expected widget type and passes them all to the constructor in a fixed order. If any
 * required child is absent, bind stops at the first one and throws rather than return a partly
 * filled binding. All fields are final, so an instance stays tied to the one view tree it was
 * bound from.
 */
package com.jalralia.popopoint.databinding;

import views.ChildViewFinder;

import bindings.RootViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalralia.view.NetworkContentView;

public final class FragmentDialogCampaignDetailBinding implements RootViewBinding {
  /**
   * Returned by getRoot; this is the view handed to bind, not one of the looked-up children.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View backgroundOverlayView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout detailConstraintLayout;

  @NonNull
  public final MaterialCardView contentLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconGift;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView imgLocTop;

  @NonNull
  public final ImageView imgRibbon;

  @NonNull
  public final ImageView imgTopBg;

  @NonNull
  public final LinearLayout headerLinearLayout;

  @NonNull
  public final LinearLayout infoLinearLayout;

  @NonNull
  public final LinearLayout listLinearLayout;

  @NonNull
  public final LinearLayout footerLinearLayout;

  @NonNull
  public final NetworkContentView networkContentView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RecyclerView primaryRecyclerView;

  @NonNull
  public final RecyclerView secondaryRecyclerView;

  @NonNull
  public final TextView textCampaignTitle;

  @NonNull
  public final TextView txtCampaignDate;

  @NonNull
  public final TextView txtCampaignTime;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtLocTop;

  @NonNull
  public final TextView txtNotice;

  @NonNull
  public final TextView txtPoints;

  @NonNull
  public final TextView txtReward;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtSubtitle;

  /**
   * Stores each view exactly as given and checks nothing itself; bind is the path that ensures
   * every argument was actually found. Many parameters share a type (ten are TextViews), so a
   * direct caller that swaps two of them still compiles but wires the wrong views.
   */
  public FragmentDialogCampaignDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull View backgroundView,
      @NonNull View backgroundOverlayView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout detailConstraintLayout, @NonNull MaterialCardView contentLayout,
      @NonNull FrameLayout frameLayout, @NonNull View dividerView, @NonNull ImageView iconGift,
      @NonNull ImageView imgBanner, @NonNull ImageView imgLocTop, @NonNull ImageView imgRibbon,
      @NonNull ImageView imgTopBg, @NonNull LinearLayout headerLinearLayout,
      @NonNull LinearLayout infoLinearLayout, @NonNull LinearLayout listLinearLayout,
      @NonNull LinearLayout footerLinearLayout, @NonNull NetworkContentView networkContentView,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull RecyclerView primaryRecyclerView, @NonNull RecyclerView secondaryRecyclerView,
      @NonNull TextView textCampaignTitle, @NonNull TextView txtCampaignDate,
      @NonNull TextView txtCampaignTime, @NonNull TextView txtDescription,
      @NonNull TextView txtLocTop, @NonNull TextView txtNotice, @NonNull TextView txtPoints,
      @NonNull TextView txtReward, @NonNull TextView txtStatus, @NonNull TextView txtSubtitle) {
    this.root = rootView;
    this.appBar = appBar;
    this.backgroundView = backgroundView;
    this.backgroundOverlayView = backgroundOverlayView;
    this.constraintLayout = constraintLayout;
    this.detailConstraintLayout = detailConstraintLayout;
    this.contentLayout = contentLayout;
    this.frameLayout = frameLayout;
    this.dividerView = dividerView;
    this.iconGift = iconGift;
    this.imgBanner = imgBanner;
    this.imgLocTop = imgLocTop;
    this.imgRibbon = imgRibbon;
    this.imgTopBg = imgTopBg;
    this.headerLinearLayout = headerLinearLayout;
    this.infoLinearLayout = infoLinearLayout;
    this.listLinearLayout = listLinearLayout;
    this.footerLinearLayout = footerLinearLayout;
    this.networkContentView = networkContentView;
    this.progressIndicator = progressIndicator;
    this.primaryRecyclerView = primaryRecyclerView;
    this.secondaryRecyclerView = secondaryRecyclerView;
    this.textCampaignTitle = textCampaignTitle;
    this.txtCampaignDate = txtCampaignDate;
    this.txtCampaignTime = txtCampaignTime;
    this.txtDescription = txtDescription;
    this.txtLocTop = txtLocTop;
    this.txtNotice = txtNotice;
    this.txtPoints = txtPoints;
    this.txtReward = txtReward;
    this.txtStatus = txtStatus;
    this.txtSubtitle = txtSubtitle;
  }

  /**
   * Returns the same root reference on every call, so the host can attach or display the whole
   * layout through it.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the XML root's layout parameters have nothing to be built against;
   * the caller must add getRoot() to a container and supply parameters itself.
   */
  @NonNull
  public static FragmentDialogCampaignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCampaignDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be built from it. Attachment
    // is always declined here and done below, because inflating with attach set to true would
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(2131492945, parent, false);
    // When attachToParent is true, parent must be non-null or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // All validation lives in bind, so both inflate overloads fail the same way when the layout
    // lacks a required view.
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCampaignDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw below; the block only ends normally by returning. The lookups run in a fixed order and
    // the first absent view wins: if the app bar is found but the background view is not, id still
    // holds the second id when the block is left, and that is the resource named in the message.
    missingId: {
      id = 2131296340;
      // The cast assumes the view with this id is an AppBarLayout; a view of any other type throws
      // ClassCastException here and never reaches the null check.
      AppBarLayout appBar = (AppBarLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131296368;
      // Kept as a plain View, so any widget type is accepted under this id.
      View backgroundView = ChildViewFinder.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131296369;
      View backgroundOverlayView = ChildViewFinder.findChildViewById(rootView, id);
      if (backgroundOverlayView == null) {
        break missingId;
      }

      id = 2131296424;
      ConstraintLayout constraintLayout =
          (ConstraintLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131296425;
      ConstraintLayout detailConstraintLayout =
          (ConstraintLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (detailConstraintLayout == null) {
        break missingId;
      }

      id = 2131296472;
      // This view must exist, but it is not stored; the check only enforces that the layout
      // contains it.
      if ((CoordinatorLayout) ChildViewFinder.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131296495;
      MaterialCardView contentLayout =
          (MaterialCardView) ChildViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296575;
      FrameLayout frameLayout = (FrameLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131296587;
      // Required but not kept, like the CoordinatorLayout check above.
      if ((FrameLayout) ChildViewFinder.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131296610;
      // Like the background views, this one is kept as a plain View with no cast.
      View dividerView = ChildViewFinder.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView iconGift = (ImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (iconGift == null) {
        break missingId;
      }

      id = 2131296665;
      ImageView imgBanner = (ImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = 2131296673;
      ImageView imgLocTop = (ImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (imgLocTop == null) {
        break missingId;
      }

      id = 2131296683;
      ImageView imgRibbon = (ImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (imgRibbon == null) {
        break missingId;
      }

      id = 2131296687;
      ImageView imgTopBg = (ImageView) ChildViewFinder.findChildViewById(rootView, id);
      if (imgTopBg == null) {
        break missingId;
      }

      id = 2131296758;
      LinearLayout headerLinearLayout =
          (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (headerLinearLayout == null) {
        break missingId;
      }

      id = 2131296780;
      LinearLayout infoLinearLayout =
          (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (infoLinearLayout == null) {
        break missingId;
      }

      id = 2131296788;
      LinearLayout listLinearLayout =
          (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (listLinearLayout == null) {
        break missingId;
      }

      id = 2131296789;
      LinearLayout footerLinearLayout =
          (LinearLayout) ChildViewFinder.findChildViewById(rootView, id);
      if (footerLinearLayout == null) {
        break missingId;
      }

      id = 2131296809;
      // Required but not stored; only its presence is checked.
      if ((LinearLayout) ChildViewFinder.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131296907;
      // Required but not stored, so callers cannot reach it through this binding.
      if ((NestedScrollView) ChildViewFinder.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131296909;
      NetworkContentView networkContentView =
          (NetworkContentView) ChildViewFinder.findChildViewById(rootView, id);
      if (networkContentView == null) {
        break missingId;
      }

      id = 2131296963;
      CircularProgressIndicator progressIndicator =
          (CircularProgressIndicator) ChildViewFinder.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = 2131297002;
      // The two RecyclerViews are found by separate ids, so each field refers to a distinct view
      // even though both have the same type.
      RecyclerView primaryRecyclerView =
          (RecyclerView) ChildViewFinder.findChildViewById(rootView, id);
      if (primaryRecyclerView == null) {
        break missingId;
      }

      id = 2131297004;
      RecyclerView secondaryRecyclerView =
          (RecyclerView) ChildViewFinder.findChildViewById(rootView, id);
      if (secondaryRecyclerView == null) {
        break missingId;
      }

      id = 2131297150;
      TextView textCampaignTitle = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (textCampaignTitle == null) {
        break missingId;
      }

      id = 2131297212;
      TextView txtCampaignDate = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtCampaignDate == null) {
        break missingId;
      }

      id = 2131297213;
      TextView txtCampaignTime = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtCampaignTime == null) {
        break missingId;
      }

      id = 2131297220;
      TextView txtDescription = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = 2131297238;
      TextView txtLocTop = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtLocTop == null) {
        break missingId;
      }

      id = 2131297261;
      TextView txtNotice = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtNotice == null) {
        break missingId;
      }

      id = 2131297262;
      // Required but not stored; this TextView lookup has no matching field or constructor
      // parameter.
      if ((TextView) ChildViewFinder.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131297294;
      TextView txtPoints = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtPoints == null) {
        break missingId;
      }

      id = 2131297308;
      TextView txtReward = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtReward == null) {
        break missingId;
      }

      id = 2131297313;
      TextView txtStatus = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = 2131297314;
      TextView txtSubtitle = (TextView) ChildViewFinder.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast to FrameLayout at this point,
      // after all the child lookups, so a layout whose root has another type fails with
      // ClassCastException only once every child has been found.
      return new FragmentDialogCampaignDetailBinding((FrameLayout) rootView, appBar,
          backgroundView, backgroundOverlayView, constraintLayout, detailConstraintLayout,
          contentLayout, frameLayout, dividerView, iconGift, imgBanner, imgLocTop, imgRibbon,
          imgTopBg, headerLinearLayout, infoLinearLayout, listLinearLayout, footerLinearLayout,
          networkContentView, progressIndicator, primaryRecyclerView, secondaryRecyclerView,
          textCampaignTitle, txtCampaignDate, txtCampaignTime, txtDescription, txtLocTop,
          txtNotice, txtPoints, txtReward, txtStatus, txtSubtitle);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message;
    // if the id is not a known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so a caller that
    // wants to recover from a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
