/*
 * Holds typed references to the views of the membership detail layout, so callers reach each
 * widget through a final field instead of repeated lookups. inflate builds the view tree from a
 * fixed layout resource and passes its root to bind. bind looks up each required child by resource
 * id, in ascending id order, and stops with a NullPointerException naming the first id whose
 * lookup returns null. The constructor runs only after every lookup succeeds, so each child field
 * of a binding made by bind comes from a lookup already checked against null. Ԩ exposes the root
 * view for the interface u37f.
 */
package com.jalralia.popopoint.databinding;

import D.u52c;

import Q0.u37f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

/**
 * All fields are public final, so a binding is fixed to one inflated view tree once built.
 * Inflating the layout again needs a new binding.
 */
public final class ActivityMembershipDetailBinding implements u37f {
  /**
   * Also returned by Ԩ. Unlike the other fields, it is not looked up: it is the view passed to
   * bind, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout benefitsLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final MaterialCardView primaryCard;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final MaterialCardView secondaryCard;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView iconCheck;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView iconGift;

  @NonNull
  public final ImageView iconShield;

  @NonNull
  public final ImageView iconStar;

  @NonNull
  public final LinearLayout rowExpiry;

  @NonNull
  public final LinearLayout rowHistory;

  @NonNull
  public final LinearLayout rowPoints;

  @NonNull
  public final LinearLayout rowReward;

  @NonNull
  public final LinearLayout rowTier;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final LinearLayout sectionBody;

  @NonNull
  public final LinearLayout sectionExtra;

  @NonNull
  public final LinearLayout sectionFooter;

  @NonNull
  public final LinearLayout sectionHeader;

  @NonNull
  public final NetworkContentView contentView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  @NonNull
  public final RecyclerView benefitsList;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView expiryText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView rewardText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  public ActivityMembershipDetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View footerDivider, @NonNull View headerDivider,
      @NonNull ConstraintLayout actionLayout, @NonNull ConstraintLayout benefitsLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout priceLayout,
      @NonNull MaterialCardView primaryCard, @NonNull ConstraintLayout summaryLayout,
      @NonNull MaterialCardView secondaryCard, @NonNull FrameLayout headerFrame,
      @NonNull FrameLayout overlayFrame, @NonNull View separatorView,
      @NonNull ImageView iconCheck, @NonNull ImageView iconClose, @NonNull ImageView iconGift,
      @NonNull ImageView iconShield, @NonNull ImageView iconStar,
      @NonNull LinearLayout rowExpiry, @NonNull LinearLayout rowHistory,
      @NonNull LinearLayout rowPoints, @NonNull LinearLayout rowReward,
      @NonNull LinearLayout rowTier, @NonNull FrameLayout progressFrame,
      @NonNull LinearLayout sectionBody, @NonNull LinearLayout sectionExtra,
      @NonNull LinearLayout sectionFooter, @NonNull LinearLayout sectionHeader,
      @NonNull NetworkContentView contentView, @NonNull ProgressBar loadingBar,
      @NonNull CircularProgressIndicator loadingIndicator, @NonNull RecyclerView benefitsList,
      @NonNull TextView actionText, @NonNull TextView codeText, @NonNull TextView counterText,
      @NonNull TextView dateText, @NonNull TextView descriptionText, @NonNull TextView expiryText,
      @NonNull TextView extraText, @NonNull TextView footerText, @NonNull TextView hintText,
      @NonNull TextView labelText, @NonNull TextView levelText, @NonNull TextView noteText,
      @NonNull TextView pointsText, @NonNull TextView priceText, @NonNull TextView rewardText,
      @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView termsText,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.footerDivider = footerDivider;
    this.headerDivider = headerDivider;
    this.actionLayout = actionLayout;
    this.benefitsLayout = benefitsLayout;
    this.contentLayout = contentLayout;
    this.priceLayout = priceLayout;
    this.primaryCard = primaryCard;
    this.summaryLayout = summaryLayout;
    this.secondaryCard = secondaryCard;
    this.headerFrame = headerFrame;
    this.overlayFrame = overlayFrame;
    this.separatorView = separatorView;
    this.iconCheck = iconCheck;
    this.iconClose = iconClose;
    this.iconGift = iconGift;
    this.iconShield = iconShield;
    this.iconStar = iconStar;
    this.rowExpiry = rowExpiry;
    this.rowHistory = rowHistory;
    this.rowPoints = rowPoints;
    this.rowReward = rowReward;
    this.rowTier = rowTier;
    this.progressFrame = progressFrame;
    this.sectionBody = sectionBody;
    this.sectionExtra = sectionExtra;
    this.sectionFooter = sectionFooter;
    this.sectionHeader = sectionHeader;
    this.contentView = contentView;
    this.loadingBar = loadingBar;
    this.loadingIndicator = loadingIndicator;
    this.benefitsList = benefitsList;
    this.actionText = actionText;
    this.codeText = codeText;
    this.counterText = counterText;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.expiryText = expiryText;
    this.extraText = extraText;
    this.footerText = footerText;
    this.hintText = hintText;
    this.labelText = labelText;
    this.levelText = levelText;
    this.noteText = noteText;
    this.pointsText = pointsText;
    this.priceText = priceText;
    this.rewardText = rewardText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.termsText = termsText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View Ԩ() {
    // Returns the instance stored at construction rather than doing a new lookup, so repeated
    // calls give the identical view.
    return rootView;
  }

  @NonNull
  public static ActivityMembershipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflated root gets no layout params
    // from a parent and the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMembershipDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Layout resource of the membership detail screen
    View root = inflater.inflate(2131492904, parent, false);
    // The inflater is always told not to attach, and attaching happens here instead; parent is
    // still passed to the inflater so the root's layout params can be generated from it. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so a layout that lacks a required
    // view fails here with bind's NullPointerException.
    return bind(root);
  }

  @NonNull
  public static ActivityMembershipDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that just failed, which the error message then names.
    int id;
    // Each step sets id, looks the view up under rootView and breaks out of this block on null.
    // Success returns from inside, so the code after the block runs only after a break. Example:
    // if the lookup for 2131296368 returns null, the two earlier views were found, id still holds
    // 2131296368, and the exception reports that id's resource name.
    missingId: {
      id = 2131296340;
      // The cast comes before the null check. A null result casts without error, but a view of
      // another class under this id throws ClassCastException instead of the missing-view
      // exception.
      AppBarLayout appBar = (AppBarLayout) u52c.ނ(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131296368;
      View footerDivider = u52c.ނ(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = 2131296369;
      View headerDivider = u52c.ނ(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = 2131296396;
      ConstraintLayout actionLayout = (ConstraintLayout) u52c.ނ(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131296413;
      ConstraintLayout benefitsLayout = (ConstraintLayout) u52c.ނ(rootView, id);
      if (benefitsLayout == null) {
        break missingId;
      }

      id = 2131296414;
      ConstraintLayout contentLayout = (ConstraintLayout) u52c.ނ(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296415;
      ConstraintLayout priceLayout = (ConstraintLayout) u52c.ނ(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = 2131296426;
      MaterialCardView primaryCard = (MaterialCardView) u52c.ނ(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = 2131296437;
      ConstraintLayout summaryLayout = (ConstraintLayout) u52c.ނ(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // This view must exist but is not kept: its lookup is only cast and compared with null.
      // Removing it from the layout still makes bind fail, even though no field refers to it.
      id = 2131296472;
      if ((CoordinatorLayout) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296495;
      MaterialCardView secondaryCard = (MaterialCardView) u52c.ނ(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = 2131296523;
      // No cast here, so a view of any class satisfies this id; only its presence is checked.
      if (u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296575;
      FrameLayout headerFrame = (FrameLayout) u52c.ނ(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = 2131296579;
      if ((FrameLayout) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296587;
      if ((FrameLayout) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296590;
      FrameLayout overlayFrame = (FrameLayout) u52c.ނ(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = 2131296610;
      View separatorView = u52c.ނ(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView iconCheck = (ImageView) u52c.ނ(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = 2131296665;
      ImageView iconClose = (ImageView) u52c.ނ(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = 2131296667;
      ImageView iconGift = (ImageView) u52c.ނ(rootView, id);
      if (iconGift == null) {
        break missingId;
      }

      // Between the kept icons, several ImageView ids are checked in the same presence-only way.
      // Every one must exist in the layout, as an ImageView, for bind to succeed.
      id = 2131296668;
      if ((ImageView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296687;
      ImageView iconShield = (ImageView) u52c.ނ(rootView, id);
      if (iconShield == null) {
        break missingId;
      }

      id = 2131296699;
      if ((ImageView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296700;
      if ((ImageView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296701;
      if ((ImageView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296702;
      ImageView iconStar = (ImageView) u52c.ނ(rootView, id);
      if (iconStar == null) {
        break missingId;
      }

      id = 2131296703;
      if ((ImageView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296758;
      LinearLayout rowExpiry = (LinearLayout) u52c.ނ(rootView, id);
      if (rowExpiry == null) {
        break missingId;
      }

      id = 2131296766;
      LinearLayout rowHistory = (LinearLayout) u52c.ނ(rootView, id);
      if (rowHistory == null) {
        break missingId;
      }

      id = 2131296769;
      LinearLayout rowPoints = (LinearLayout) u52c.ނ(rootView, id);
      if (rowPoints == null) {
        break missingId;
      }

      id = 2131296774;
      LinearLayout rowReward = (LinearLayout) u52c.ނ(rootView, id);
      if (rowReward == null) {
        break missingId;
      }

      id = 2131296775;
      LinearLayout rowTier = (LinearLayout) u52c.ނ(rootView, id);
      if (rowTier == null) {
        break missingId;
      }

      id = 2131296778;
      FrameLayout progressFrame = (FrameLayout) u52c.ނ(rootView, id);
      if (progressFrame == null) {
        break missingId;
      }

      id = 2131296780;
      LinearLayout sectionBody = (LinearLayout) u52c.ނ(rootView, id);
      if (sectionBody == null) {
        break missingId;
      }

      id = 2131296781;
      LinearLayout sectionExtra = (LinearLayout) u52c.ނ(rootView, id);
      if (sectionExtra == null) {
        break missingId;
      }

      id = 2131296799;
      LinearLayout sectionFooter = (LinearLayout) u52c.ނ(rootView, id);
      if (sectionFooter == null) {
        break missingId;
      }

      id = 2131296809;
      if ((LinearLayout) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131296823;
      LinearLayout sectionHeader = (LinearLayout) u52c.ނ(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = 2131296859;
      if ((MaterialCardView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      // The scroll container is required but not exposed. Code that needs it would have to add a
      // field, a constructor parameter and an argument in the constructor call.
      id = 2131296907;
      if ((NestedScrollView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      // The list binding requires this same id with the same type, so both layouts must define a
      // NetworkContentView under it.
      id = 2131296909;
      NetworkContentView contentView = (NetworkContentView) u52c.ނ(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131296962;
      ProgressBar loadingBar = (ProgressBar) u52c.ނ(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = 2131296963;
      CircularProgressIndicator loadingIndicator = (CircularProgressIndicator) u52c.ނ(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = 2131297012;
      RecyclerView benefitsList = (RecyclerView) u52c.ނ(rootView, id);
      if (benefitsList == null) {
        break missingId;
      }

      id = 2131297150;
      TextView actionText = (TextView) u52c.ނ(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131297202;
      TextView codeText = (TextView) u52c.ނ(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = 2131297203;
      TextView counterText = (TextView) u52c.ނ(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = 2131297204;
      TextView dateText = (TextView) u52c.ނ(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131297206;
      TextView descriptionText = (TextView) u52c.ނ(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Presence-only TextView checks sit among the kept ones so that ids stay in ascending order.
      // That order decides which id is reported when several views are missing, since only the
      // first failure is named.
      id = 2131297259;
      if ((TextView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131297268;
      TextView expiryText = (TextView) u52c.ނ(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = 2131297274;
      TextView extraText = (TextView) u52c.ނ(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131297275;
      if ((TextView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131297276;
      TextView footerText = (TextView) u52c.ނ(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131297277;
      if ((TextView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131297279;
      TextView hintText = (TextView) u52c.ނ(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297280;
      TextView labelText = (TextView) u52c.ނ(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131297281;
      if ((TextView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131297283;
      if ((TextView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131297287;
      TextView levelText = (TextView) u52c.ނ(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = 2131297309;
      TextView noteText = (TextView) u52c.ނ(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131297311;
      TextView pointsText = (TextView) u52c.ނ(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = 2131297312;
      TextView priceText = (TextView) u52c.ނ(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131297313;
      TextView rewardText = (TextView) u52c.ނ(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = 2131297314;
      TextView statusText = (TextView) u52c.ނ(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131297358;
      TextView subtitleText = (TextView) u52c.ނ(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297359;
      if ((TextView) u52c.ނ(rootView, id) == null) {
        break missingId;
      }

      id = 2131297364;
      TextView termsText = (TextView) u52c.ނ(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = 2131297365;
      TextView titleText = (TextView) u52c.ނ(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297373;
      TextView valueText = (TextView) u52c.ނ(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null. The root is cast to FrameLayout
      // only here, so a wrong root type surfaces as ClassCastException, and only when all the
      // children exist.
      return new ActivityMembershipDetailBinding((FrameLayout) rootView, appBar, footerDivider,
          headerDivider, actionLayout, benefitsLayout, contentLayout, priceLayout, primaryCard,
          summaryLayout, secondaryCard, headerFrame, overlayFrame, separatorView, iconCheck,
          iconClose, iconGift, iconShield, iconStar, rowExpiry, rowHistory, rowPoints, rowReward,
          rowTier, progressFrame, sectionBody, sectionExtra, sectionFooter, sectionHeader,
          contentView, loadingBar, loadingIndicator, benefitsList, actionText, codeText,
          counterText, dateText, descriptionText, expiryText, extraText, footerText, hintText,
          labelText, levelText, noteText, pointsText, priceText, rewardText, statusText,
          subtitleText, termsText, titleText, valueText);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message. An id with no resource entry would raise Resources.NotFoundException
    // here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed directly by the resource name. Callers can tell
    // this failure from other NullPointerExceptions only by that text, not by the exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
