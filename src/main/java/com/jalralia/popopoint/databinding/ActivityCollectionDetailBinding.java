/*
 * Gives typed access to the views of the collection-detail layout, rooted at a FrameLayout.
 * inflate builds the view tree and passes its root to bind. bind requires twenty-two child IDs
 * through ViewFinder.findChildViewById, keeps eighteen of those views plus the root, and throws on
 * the first ID whose lookup returns null. The class implements BindingRoot, whose getRoot it
 * overrides to hand out that root.
 */
package com.jalralia.popopoint.databinding;

import views.ViewFinder;

import bindings.BindingRoot;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

public final class ActivityCollectionDetailBinding implements BindingRoot {
  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final NetworkContentView networkContent;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Shares its name with bind's parameter, but bind is static and only reads the parameter; this
   * field is the FrameLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Assigns the nineteen views as given, with no null checks of its own; bind is the caller in
   * this class that guarantees non-null arguments.
   */
  public ActivityCollectionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond,
      @NonNull ImageView imageThird, @NonNull ImageView imageFourth,
      @NonNull ImageView imageFifth, @NonNull LinearLayout headerLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout footerLayout,
      @NonNull View separatorView, @NonNull TextView titleText,
      @NonNull NetworkContentView networkContent, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView subtitleText,
      @NonNull TextView priceText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.headerLayout = headerLayout;
    this.containerLayout = containerLayout;
    this.bodyLayout = bodyLayout;
    this.buttonLayout = buttonLayout;
    this.footerLayout = footerLayout;
    this.separatorView = separatorView;
    this.titleText = titleText;
    this.networkContent = networkContent;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
  }

  /**
   * Returns the root FrameLayout; when built by bind, every other view field lies inside it.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Order matters for which ID gets reported: lookups stop at the first null, so with several
   * views missing, the earliest one in this sequence is named. A root other than FrameLayout, or a
   * child whose type differs from its cast, ends in ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static ActivityCollectionDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    // A break jumps past the return to the code after this block with id holding the failed ID;
    // the block itself always ends in return.
    missingId: {
      id = 2131296340;
      // ViewFinder.findChildViewById does each lookup; this method treats its null result as the
      // view being absent.
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131296472;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewFinder.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131296483;
      // appBarLayout, coordinatorLayout and cardView are checked for presence only and are not
      // stored in the binding.
      MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131296649;
      ImageView imageFirst = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131296654;
      ImageView imageSecond = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = 2131296658;
      ImageView imageThird = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = 2131296660;
      ImageView imageFourth = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = 2131296665;
      ImageView imageFifth = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = 2131296757;
      LinearLayout headerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296758;
      ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131296764;
      LinearLayout bodyLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131296770;
      LinearLayout buttonLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131296791;
      // innerLayout is likewise required but not kept; it is the fourth checked view that the
      // constructor does not receive.
      LinearLayout innerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = 2131296821;
      LinearLayout footerLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131296830;
      // No cast here, so any view type is accepted at this ID; only its absence fails.
      View separatorView = ViewFinder.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = 2131296831;
      TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296909;
      // The cast requires a NetworkContentView or a subclass at this ID, otherwise
      // ClassCastException is thrown.
      NetworkContentView networkContent = (NetworkContentView) ViewFinder.findChildViewById(rootView, id);
      if (networkContent == null) {
        break missingId;
      }

      id = 2131296988;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297086;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131297238;
      TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297287;
      TextView priceText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131297360;
      TextView dateText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // All twenty-two lookups succeeded here; arguments follow the constructor's order rather
      // than the lookup order, so headerLayout goes seventh, right after the five images.
      return new ActivityCollectionDetailBinding((FrameLayout) rootView, imageFirst, imageSecond,
          imageThird, imageFourth, imageFifth, headerLayout, containerLayout, bodyLayout,
          buttonLayout, footerLayout, separatorView, titleText, networkContent, recyclerView,
          refreshLayout, subtitleText, priceText, dateText);
    }
    // Reports the resource name of the failing ID; if titleText's lookup is the first to return
    // null, the message names that ID, not any later missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Produces a detached root with no layout parameters from a parent.
   */
  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout parameters and attaches with addView when asked;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated FrameLayout root; with true the inflater would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a failed check throws with the root already inside
    // parent.
    return bind(root);
  }
}
