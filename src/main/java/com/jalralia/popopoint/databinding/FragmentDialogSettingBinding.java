/*
 * Binds the views of a settings dialog layout to typed fields. Either inflate overload builds the
 * view tree and passes its root to bind, and bind checks forty-two child ids in ascending order. A
 * lookup that finds nothing stops the scan and raises an exception naming that id. Only fifteen
 * references survive into the binding: the root, ten row containers, one icon and three text
 * views. The other twenty-eight lookups (a header row, eighteen images and nine texts) exist only
 * to make those views mandatory in the layout.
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

public final class FragmentDialogSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * First of ten row containers, each stored as a ConstraintLayout; the constructor takes them
   * positionally in this same order.
   */
  @NonNull
  public final ConstraintLayout profileRow;

  @NonNull
  public final ConstraintLayout accountRow;

  @NonNull
  public final ConstraintLayout privacyRow;

  @NonNull
  public final ConstraintLayout notificationRow;

  @NonNull
  public final ConstraintLayout helpRow;

  @NonNull
  public final ConstraintLayout aboutRow;

  @NonNull
  public final ConstraintLayout logoutRow;

  @NonNull
  public final ConstraintLayout feedbackRow;

  @NonNull
  public final ConstraintLayout rateRow;

  @NonNull
  public final ConstraintLayout shareRow;

  /**
   * A single image view; bind requires nineteen row icons and arrows but keeps only this one.
   */
  @NonNull
  public final ImageView icon;

  /**
   * titleText, subtitleText and valueText are the only text views kept out of the twelve that bind
   * requires.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * All ten row parameters share one type, as do the three text parameters, so swapping two
   * arguments at the call in bind still compiles and binds the wrong view; keep the argument order
   * in step with this parameter list.
   */
  public FragmentDialogSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout profileRow, @NonNull ConstraintLayout accountRow,
      @NonNull ConstraintLayout privacyRow, @NonNull ConstraintLayout notificationRow,
      @NonNull ConstraintLayout helpRow, @NonNull ConstraintLayout aboutRow,
      @NonNull ConstraintLayout logoutRow, @NonNull ConstraintLayout feedbackRow,
      @NonNull ConstraintLayout rateRow, @NonNull ConstraintLayout shareRow, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.profileRow = profileRow;
    this.accountRow = accountRow;
    this.privacyRow = privacyRow;
    this.notificationRow = notificationRow;
    this.helpRow = helpRow;
    this.aboutRow = aboutRow;
    this.logoutRow = logoutRow;
    this.feedbackRow = feedbackRow;
    this.rateRow = rateRow;
    this.shareRow = shareRow;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSettingBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only lends layout params during inflation
    // and the view is added by hand below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(2131492982, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so a missing child throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSettingBinding bind(@NonNull View rootView) {
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves id holding the failing id and breaks to the error path after the
    // block; the constructor call inside is reached only when every lookup has succeeded.
    missingId: {
      id = 2131296390;
      ConstraintLayout profileRow = ViewBindings.findChildViewById(rootView, id);
      if (profileRow == null) {
        break missingId;
      }

      // Checked but not kept: the layout must contain this row, yet the binding exposes no field
      // for it.
      id = 2131296391;
      ConstraintLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = 2131296397;
      ConstraintLayout accountRow = ViewBindings.findChildViewById(rootView, id);
      if (accountRow == null) {
        break missingId;
      }

      id = 2131296399;
      ConstraintLayout privacyRow = ViewBindings.findChildViewById(rootView, id);
      if (privacyRow == null) {
        break missingId;
      }

      id = 2131296403;
      ConstraintLayout notificationRow = ViewBindings.findChildViewById(rootView, id);
      if (notificationRow == null) {
        break missingId;
      }

      id = 2131296404;
      ConstraintLayout helpRow = ViewBindings.findChildViewById(rootView, id);
      if (helpRow == null) {
        break missingId;
      }

      id = 2131296421;
      ConstraintLayout aboutRow = ViewBindings.findChildViewById(rootView, id);
      if (aboutRow == null) {
        break missingId;
      }

      id = 2131296423;
      ConstraintLayout logoutRow = ViewBindings.findChildViewById(rootView, id);
      if (logoutRow == null) {
        break missingId;
      }

      id = 2131296428;
      ConstraintLayout feedbackRow = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRow == null) {
        break missingId;
      }

      id = 2131296429;
      ConstraintLayout rateRow = ViewBindings.findChildViewById(rootView, id);
      if (rateRow == null) {
        break missingId;
      }

      id = 2131296438;
      ConstraintLayout shareRow = ViewBindings.findChildViewById(rootView, id);
      if (shareRow == null) {
        break missingId;
      }

      // From here through the share icon, nineteen image views are required; only the one with id
      // 2131296654 is stored, as icon.
      id = 2131296642;
      ImageView aboutArrow = ViewBindings.findChildViewById(rootView, id);
      if (aboutArrow == null) {
        break missingId;
      }

      id = 2131296643;
      ImageView accountAndDataArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountAndDataArrow == null) {
        break missingId;
      }

      // Kept as icon; the image lookups around it only make their views mandatory and are then
      // discarded.
      id = 2131296654;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131296674;
      ImageView feedbackArrow = ViewBindings.findChildViewById(rootView, id);
      if (feedbackArrow == null) {
        break missingId;
      }

      id = 2131296675;
      ImageView helpSupportArrow = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportArrow == null) {
        break missingId;
      }

      id = 2131296678;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = 2131296679;
      ImageView accountAndDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountAndDataIcon == null) {
        break missingId;
      }

      id = 2131296680;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = 2131296681;
      ImageView helpSupportIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportIcon == null) {
        break missingId;
      }

      id = 2131296711;
      ImageView logoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = 2131296712;
      ImageView notificationArrow = ViewBindings.findChildViewById(rootView, id);
      if (notificationArrow == null) {
        break missingId;
      }

      id = 2131296713;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = 2131296714;
      ImageView privacyAndSecurityArrow = ViewBindings.findChildViewById(rootView, id);
      if (privacyAndSecurityArrow == null) {
        break missingId;
      }

      id = 2131296717;
      ImageView privacyAndSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyAndSecurityIcon == null) {
        break missingId;
      }

      id = 2131296718;
      ImageView profileArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileArrow == null) {
        break missingId;
      }

      id = 2131296720;
      ImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = 2131296721;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = 2131296735;
      ImageView rateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateIcon == null) {
        break missingId;
      }

      id = 2131296736;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // Twelve text views follow; titleText, subtitleText and valueText are kept and the other
      // nine are presence checks only.
      id = 2131297148;
      TextView aboutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutSubtitle == null) {
        break missingId;
      }

      id = 2131297214;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = 2131297250;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297251;
      TextView accountAndDataSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (accountAndDataSubtitle == null) {
        break missingId;
      }

      id = 2131297252;
      TextView accountAndDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountAndDataTitle == null) {
        break missingId;
      }

      id = 2131297301;
      TextView feedbackSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubtitle == null) {
        break missingId;
      }

      id = 2131297307;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = 2131297318;
      TextView helpSupportSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportSubtitle == null) {
        break missingId;
      }

      // subtitleText sits between the help support lookups because the scan follows ascending id
      // order, not row grouping.
      id = 2131297321;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297322;
      TextView helpSupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpSupportTitle == null) {
        break missingId;
      }

      id = 2131297362;
      TextView logoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoutTitle == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all forty-two required views were found.
      id = 2131297372;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or the cast throws ClassCastException; the row
      // arguments are listed in the same order as the constructor parameters.
      return new FragmentDialogSettingBinding((LinearLayout) rootView, profileRow, accountRow,
          privacyRow, notificationRow, helpRow, aboutRow, logoutRow, feedbackRow, rateRow, shareRow,
          icon, titleText, subtitleText, valueText);
    }
    // If only the about row were missing, id would hold 2131296421 and its resource name would be
    // reported; when several are missing, the lowest id is reported because the lookups ascend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
