/*
 * Inflates or wraps the layout R.layout.activity_user_profile and hands back its required views as
 * final fields. Both inflate overloads end in bind, which checks each required id in a fixed
 * order. Some ids are stored in fields, while others are only checked for presence. On success
 * bind builds the binding around a FrameLayout root; at the first missing id it throws with that
 * id's resource name. Apart from the view references the class keeps no state, and nothing here
 * sets text, images or listeners on the views.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalralia.popopoint.R;

/**
 * Each instance describes one inflated copy of the layout. Inflating again produces a separate
 * view tree and a separate binding.
 */
public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ConstraintLayout statsLayout;

  @NonNull
  public final ConstraintLayout actionsLayout;

  @NonNull
  public final ImageView avatarImage;

  /**
   * bind fills this field from the view with id backImage, not from an id matching the field's
   * name.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * bind fills this field from the view with id profileTabLayout. The view with id tabLayout is a
   * LinearLayout that bind only checks for presence.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView bioText;

  @NonNull
  public final TextView followersText;

  @NonNull
  public final TextView followingText;

  @NonNull
  public final TextView postsText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView websiteText;

  @NonNull
  public final TextView joinDateText;

  /**
   * This is the last view bind looks up. A layout that lacks only the pager therefore fails after
   * every other check has passed.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the twenty-seven references as given. Several types repeat: four ConstraintLayouts,
   * six ImageViews, four LinearLayouts and nine TextViews. bind's positional call must match this
   * order exactly, or views of the same type would be swapped with no compile error.
   */
  public ActivityUserProfileBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout profileLayout,
      @NonNull ConstraintLayout statsLayout, @NonNull ConstraintLayout actionsLayout,
      @NonNull ImageView avatarImage, @NonNull ImageView coverImage, @NonNull ImageView editImage,
      @NonNull ImageView shareImage, @NonNull ImageView badgeImage, @NonNull ImageView iconImage,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout tabContainer, @NonNull LinearLayout buttonLayout,
      @NonNull TabLayout tabLayout, @NonNull TextView nameText, @NonNull TextView usernameText,
      @NonNull TextView bioText, @NonNull TextView followersText, @NonNull TextView followingText,
      @NonNull TextView postsText, @NonNull TextView locationText, @NonNull TextView websiteText,
      @NonNull TextView joinDateText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.profileLayout = profileLayout;
    this.statsLayout = statsLayout;
    this.actionsLayout = actionsLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.editImage = editImage;
    this.shareImage = shareImage;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.infoLayout = infoLayout;
    this.contentLayout = contentLayout;
    this.tabContainer = tabContainer;
    this.buttonLayout = buttonLayout;
    this.tabLayout = tabLayout;
    this.nameText = nameText;
    this.usernameText = usernameText;
    this.bioText = bioText;
    this.followersText = followersText;
    this.followingText = followingText;
    this.postsText = postsText;
    this.locationText = locationText;
    this.websiteText = websiteText;
    this.joinDateText = joinDateText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for the root's layout params. The separate
    // addView below attaches the view, so bind always receives the layout root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so after a break it identifies the view that was
    // absent.
    int id;
    // A failed lookup breaks out of this block, skips the constructor call and falls through to
    // the exception. The block can only finish normally by returning.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // collapsingToolbar and collapsingContent must exist but are not stored. Removing either
      // from the layout makes bind throw even though no field refers to it.
      id = R.id.collapsingToolbar;
      ConstraintLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.statsLayout;
      ConstraintLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      ConstraintLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.collapsingContent;
      CoordinatorLayout collapsingContent = ViewBindings.findChildViewById(rootView, id);
      if (collapsingContent == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.editImage;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.shareImage;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // This lookup is typed as LinearLayout and is only checked for presence. The tabLayout field
      // is filled from profileTabLayout below instead.
      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.profileTabLayout;
      TabLayout profileTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileTabLayout == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.usernameText;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // bioLabelText, followersLabelText, followingLabelText and locationLabelText are likewise
      // required but not kept in the binding.
      id = R.id.bioLabelText;
      TextView bioLabelText = ViewBindings.findChildViewById(rootView, id);
      if (bioLabelText == null) {
        break missingId;
      }

      id = R.id.bioText;
      TextView bioText = ViewBindings.findChildViewById(rootView, id);
      if (bioText == null) {
        break missingId;
      }

      id = R.id.followersText;
      TextView followersText = ViewBindings.findChildViewById(rootView, id);
      if (followersText == null) {
        break missingId;
      }

      id = R.id.followersLabelText;
      TextView followersLabelText = ViewBindings.findChildViewById(rootView, id);
      if (followersLabelText == null) {
        break missingId;
      }

      id = R.id.followingText;
      TextView followingText = ViewBindings.findChildViewById(rootView, id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.followingLabelText;
      TextView followingLabelText = ViewBindings.findChildViewById(rootView, id);
      if (followingLabelText == null) {
        break missingId;
      }

      id = R.id.postsText;
      TextView postsText = ViewBindings.findChildViewById(rootView, id);
      if (postsText == null) {
        break missingId;
      }

      id = R.id.locationLabelText;
      TextView locationLabelText = ViewBindings.findChildViewById(rootView, id);
      if (locationLabelText == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.websiteText;
      TextView websiteText = ViewBindings.findChildViewById(rootView, id);
      if (websiteText == null) {
        break missingId;
      }

      id = R.id.joinDateText;
      TextView joinDateText = ViewBindings.findChildViewById(rootView, id);
      if (joinDateText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout. profileTabLayout
      // takes the constructor's tabLayout slot, and the views are matched by position.
      return new ActivityUserProfileBinding((FrameLayout) rootView, appBar, headerLayout,
          profileLayout, statsLayout, actionsLayout, avatarImage, coverImage, editImage, shareImage,
          badgeImage, iconImage, infoLayout, contentLayout, tabContainer, buttonLayout,
          profileTabLayout, nameText, usernameText, bioText, followersText, followingText, postsText,
          locationText, websiteText, joinDateText, viewPager);
    }
    // Example: if bioText alone is missing, every earlier lookup passes, id still equals
    // R.id.bioText, and that id's qualified resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as an exception instead of a partial binding, so any binding
    // returned holds only non-null views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
