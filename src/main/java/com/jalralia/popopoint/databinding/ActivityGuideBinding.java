/*
 * Binds the guide layout. inflate builds the tree, and bind finds four required children, a
 * LinearLayout named dotsLayout, two TextViews and a ViewPager, then stores them with the
 * LinearLayout root. Every lookup result is kept, so each checked view is reachable through a
 * field.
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
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.jalralia.popopoint.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ViewPager viewPager;

  public ActivityGuideBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout dotsLayout,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.dotsLayout = dotsLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Checks the four IDs in order and stops at the first null; that ID's resource name goes into
   * the NullPointerException. Wrong view types surface as ClassCastException at the cast instead.
   */
  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    missingId: {
      id = 2131296784;
      LinearLayout dotsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = 2131297182;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131297199;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = 2131297390;
      // The ViewPager here is the androidx.viewpager class, so the layout must use that class or a
      // subclass at this ID.
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root must be a LinearLayout for the
      // cast to succeed.
      return new ActivityGuideBinding((LinearLayout) rootView, dotsLayout, primaryText,
          secondaryText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the value bound; attaching, when asked, is done with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
