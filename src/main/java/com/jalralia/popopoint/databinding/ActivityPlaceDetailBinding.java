/*
 * Gives typed access to the views of the activity_place_detail layout, so callers need not search
 * the view tree again. inflate builds the tree from that layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one that is absent.
 * When every lookup succeeds, bind passes the kept views to the constructor, which stores them in
 * public final fields, and getRoot returns the top LinearLayout. When a lookup fails, bind throws
 * a NullPointerException naming that view's resource, so it never returns a partly filled binding.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

/**
 * Implements ViewBinding, so code that knows only the interface can still reach the root through
 * getRoot.
 */
public final class ActivityPlaceDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to LinearLayout, so the layout's
   * root must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field below is final and is set once, by the constructor. Two fields of the same type
   * differ only by the position of their argument.
   */
  @NonNull
  public final ConstraintLayout firstConstraintLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final ConstraintLayout thirdConstraintLayout;

  @NonNull
  public final ConstraintLayout fourthConstraintLayout;

  @NonNull
  public final ConstraintLayout fifthConstraintLayout;

  @NonNull
  public final MaterialCardView firstCardView;

  @NonNull
  public final MaterialCardView secondCardView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final ImageView fifthImageView;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final LinearLayout fifthLinearLayout;

  @NonNull
  public final NetworkContentView contentView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  /**
   * The TextView fields run from textView01 to textView26. bind fills them from locals that are
   * partly spelled textview, and the argument position, not that spelling, decides which field
   * gets which view.
   */
  @NonNull
  public final TextView textView01;

  @NonNull
  public final TextView textView02;

  @NonNull
  public final TextView textView03;

  @NonNull
  public final TextView textView04;

  @NonNull
  public final TextView textView05;

  @NonNull
  public final TextView textView06;

  @NonNull
  public final TextView textView07;

  @NonNull
  public final TextView textView08;

  @NonNull
  public final TextView textView09;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  public ActivityPlaceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout firstConstraintLayout,
      @NonNull ConstraintLayout secondConstraintLayout,
      @NonNull ConstraintLayout thirdConstraintLayout,
      @NonNull ConstraintLayout fourthConstraintLayout,
      @NonNull ConstraintLayout fifthConstraintLayout,
      @NonNull MaterialCardView firstCardView, @NonNull MaterialCardView secondCardView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView,
      @NonNull ImageView fourthImageView, @NonNull ImageView fifthImageView,
      @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull LinearLayout thirdLinearLayout, @NonNull LinearLayout fourthLinearLayout,
      @NonNull LinearLayout fifthLinearLayout, @NonNull NetworkContentView contentView,
      @NonNull View dividerView, @NonNull RecyclerView firstRecyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull TextView textView01,
      @NonNull TextView textView02, @NonNull TextView textView03, @NonNull TextView textView04,
      @NonNull TextView textView05, @NonNull TextView textView06, @NonNull TextView textView07,
      @NonNull TextView textView08, @NonNull TextView textView09, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView textView19,
      @NonNull TextView textView20, @NonNull TextView textView21, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull TextView textView24, @NonNull TextView textView25,
      @NonNull TextView textView26) {
    // The assignment order has no effect, but every field must be assigned here because all of
    // them are final.
    this.rootView = rootView;
    this.firstConstraintLayout = firstConstraintLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.thirdConstraintLayout = thirdConstraintLayout;
    this.fourthConstraintLayout = fourthConstraintLayout;
    this.fifthConstraintLayout = fifthConstraintLayout;
    this.firstCardView = firstCardView;
    this.secondCardView = secondCardView;
    this.frameContainer = frameContainer;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.fifthImageView = fifthImageView;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.fifthLinearLayout = fifthLinearLayout;
    this.contentView = contentView;
    this.dividerView = dividerView;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.textView01 = textView01;
    this.textView02 = textView02;
    this.textView03 = textView03;
    this.textView04 = textView04;
    this.textView05 = textView05;
    this.textView06 = textView06;
    this.textView07 = textView07;
    this.textView08 = textView08;
    this.textView09 = textView09;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
  }

  /**
   * Returns the root stored at construction. After the one-argument inflate, this root has no
   * parent until the caller adds it somewhere.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no LayoutParams from a
   * container.
   */
  @NonNull
  public static ActivityPlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build LayoutParams for the root
    // from parent without adding it. Attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_place_detail, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true. The
    // view is added before bind runs, and bind searches the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as bind's exception, after the view may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one produced by inflate. rootView must be a
   * LinearLayout that contains a view for every id looked up below, otherwise this throws.
   */
  @NonNull
  public static ActivityPlaceDetailBinding bind(@NonNull View rootView) {
    // Every child below is required; the first missing one is reported by its resource name.
    int id;
    // Labeled block used as the single failure exit. Each break leaves it with id still holding
    // the id that was not found and skips the return, so the code after the block can name that
    // view. When adding a lookup, assign id before it, or a failure would be reported under the
    // previous view's name.
    missingId: {
      // Lookups run in this order, which follows rising id values. If several views are missing,
      // only the first in this order is reported. For example, if this first lookup and a later
      // TextView both fail, the break here fires and the message names this id's resource.
      id = 2131296392;
      // findChildViewById returns null when no matching view is found. That null turns into the
      // break below instead of a NullPointerException later, when the view is used.
      ConstraintLayout firstConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstConstraintLayout == null) {
        break missingId;
      }

      id = 2131296400;
      ConstraintLayout firstConstraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (firstConstraintLayout1 == null) {
        break missingId;
      }

      id = 2131296409;
      ConstraintLayout secondConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondConstraintLayout == null) {
        break missingId;
      }

      id = 2131296418;
      ConstraintLayout thirdConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdConstraintLayout == null) {
        break missingId;
      }

      id = 2131296419;
      ConstraintLayout fourthConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthConstraintLayout == null) {
        break missingId;
      }

      id = 2131296420;
      ConstraintLayout fifthConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthConstraintLayout == null) {
        break missingId;
      }

      // The card lookups that follow are all required. The binding fails for each of them alike,
      // whether or not the view ends up in a field.
      id = 2131296489;
      MaterialCardView firstCardView = ViewBindings.findChildViewById(rootView, id);
      if (firstCardView == null) {
        break missingId;
      }

      id = 2131296492;
      MaterialCardView secondCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondCardView == null) {
        break missingId;
      }

      id = 2131296494;
      MaterialCardView thirdCardView = ViewBindings.findChildViewById(rootView, id);
      if (thirdCardView == null) {
        break missingId;
      }

      id = 2131296523;
      View extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = 2131296580;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131296645;
      ImageView extraImageView = ViewBindings.findChildViewById(rootView, id);
      if (extraImageView == null) {
        break missingId;
      }

      id = 2131296647;
      ImageView secondExtraImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondExtraImageView == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131296672;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131296687;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = 2131296698;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = 2131296707;
      ImageView thirdExtraImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdExtraImageView == null) {
        break missingId;
      }

      id = 2131296708;
      ImageView fifthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = 2131296709;
      ImageView fourthExtraImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthExtraImageView == null) {
        break missingId;
      }

      // LinearLayout lookups follow. The five that reach the constructor are passed in the order
      // firstLinearLayout to fifthLinearLayout, which is the order their fields appear in.
      id = 2131296758;
      LinearLayout fifthDetails = ViewBindings.findChildViewById(rootView, id);
      if (fifthDetails == null) {
        break missingId;
      }

      id = 2131296762;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = 2131296768;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = 2131296780;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = 2131296790;
      LinearLayout fourthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      id = 2131296793;
      LinearLayout fifthDescription = ViewBindings.findChildViewById(rootView, id);
      if (fifthDescription == null) {
        break missingId;
      }

      id = 2131296795;
      LinearLayout fifthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLinearLayout == null) {
        break missingId;
      }

      id = 2131296809;
      LinearLayout fifthUpperFrameGuide = ViewBindings.findChildViewById(rootView, id);
      if (fifthUpperFrameGuide == null) {
        break missingId;
      }

      id = 2131296907;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131296909;
      // The declared type is NetworkContentView, so the view at this id must be of that class or a
      // subclass when it is used through the field.
      NetworkContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131296928;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131296983;
      MaterialCardView fourthCardView = ViewBindings.findChildViewById(rootView, id);
      if (fourthCardView == null) {
        break missingId;
      }

      id = 2131297005;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = 2131297011;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      // TextView lookups follow. Their locals carry the numbers 01 to 26, matching the
      // constructor's TextView parameters one to one.
      id = 2131297152;
      TextView textView01 = ViewBindings.findChildViewById(rootView, id);
      if (textView01 == null) {
        break missingId;
      }

      id = 2131297167;
      TextView textView02 = ViewBindings.findChildViewById(rootView, id);
      if (textView02 == null) {
        break missingId;
      }

      id = 2131297201;
      TextView textView03 = ViewBindings.findChildViewById(rootView, id);
      if (textView03 == null) {
        break missingId;
      }

      id = 2131297207;
      TextView textView04 = ViewBindings.findChildViewById(rootView, id);
      if (textView04 == null) {
        break missingId;
      }

      id = 2131297208;
      TextView textView05 = ViewBindings.findChildViewById(rootView, id);
      if (textView05 == null) {
        break missingId;
      }

      id = 2131297224;
      TextView textView06 = ViewBindings.findChildViewById(rootView, id);
      if (textView06 == null) {
        break missingId;
      }

      // The local is spelled textview07 but is passed seventh among the TextViews, so it lands in
      // field textView07.
      id = 2131297225;
      TextView textview07 = ViewBindings.findChildViewById(rootView, id);
      if (textview07 == null) {
        break missingId;
      }

      id = 2131297226;
      TextView textView08 = ViewBindings.findChildViewById(rootView, id);
      if (textView08 == null) {
        break missingId;
      }

      id = 2131297227;
      TextView textView09 = ViewBindings.findChildViewById(rootView, id);
      if (textView09 == null) {
        break missingId;
      }

      id = 2131297228;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131297229;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = 2131297230;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = 2131297231;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = 2131297232;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = 2131297233;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = 2131297234;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = 2131297235;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = 2131297236;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = 2131297237;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // From here to the last lookup, locals are spelled textview20 to textview26. Each is still
      // passed to the TextView parameter with the same number.
      id = 2131297266;
      TextView textview20 = ViewBindings.findChildViewById(rootView, id);
      if (textview20 == null) {
        break missingId;
      }

      id = 2131297267;
      TextView textview21 = ViewBindings.findChildViewById(rootView, id);
      if (textview21 == null) {
        break missingId;
      }

      id = 2131297278;
      TextView textview22 = ViewBindings.findChildViewById(rootView, id);
      if (textview22 == null) {
        break missingId;
      }

      id = 2131297282;
      TextView textview23 = ViewBindings.findChildViewById(rootView, id);
      if (textview23 == null) {
        break missingId;
      }

      id = 2131297293;
      TextView textview24 = ViewBindings.findChildViewById(rootView, id);
      if (textview24 == null) {
        break missingId;
      }

      id = 2131297295;
      TextView textview25 = ViewBindings.findChildViewById(rootView, id);
      if (textview25 == null) {
        break missingId;
      }

      id = 2131297298;
      TextView textview26 = ViewBindings.findChildViewById(rootView, id);
      if (textview26 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. Arguments are matched to parameters by position,
      // so reordering them here would put a view into the wrong field of the same type without any
      // compile error.
      return new ActivityPlaceDetailBinding((LinearLayout) rootView, firstConstraintLayout,
          secondConstraintLayout, thirdConstraintLayout, fourthConstraintLayout,
          fifthConstraintLayout, firstCardView, secondCardView, frameContainer,
          firstImageView, secondImageView, thirdImageView, fourthImageView, fifthImageView,
          firstLinearLayout, secondLinearLayout, thirdLinearLayout, fourthLinearLayout,
          fifthLinearLayout, contentView, dividerView, firstRecyclerView, secondRecyclerView,
          textView01, textView02, textView03, textView04, textView05, textView06, textview07,
          textView08, textView09, textView10, textView11, textView12, textView13, textView14,
          textView15, textView16, textView17, textView18, textView19, textview20, textview21,
          textview22, textview23, textview24, textview25, textview26);
    }
    // id holds the value from the last assignment before the break, which is the failing lookup.
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind's @NonNull return holds. A caller that wants to
    // tolerate a missing view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
