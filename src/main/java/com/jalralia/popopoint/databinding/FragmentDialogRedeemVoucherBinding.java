/*
 * Binds the redeem voucher dialog layout, rooted in a FrameLayout, to sixteen typed child fields:
 * a frame container, two images, three linear layouts, a progress bar and nine TextViews. The
 * inflate overloads build the tree from R.layout.fragment_dialog_redeem_voucher and pass it to
 * bind. bind resolves thirty-eight ids one by one in a fixed order before it calls the
 * constructor. The first id that resolves to null stops the search and is reported by name in a
 * NullPointerException, so a layout that lacks any of these ids cannot be bound.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;

/**
 * A view binding for the fragment_dialog_redeem_voucher.xml layout file.
 * <p>
 * Binding objects are obtained through the static inflate or bind methods.
 */
public final class FragmentDialogRedeemVoucherBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast from the view given to bind; getRoot exposes it.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up by R.id.frame_container. imageFirst, the three linear fields and progressBar are
   * likewise looked up by ids that match their names.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView imageFirst;

  /**
   * Filled from the view whose id is R.id.image_view.
   */
  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout linearFirst;

  @NonNull
  public final LinearLayout linearSecond;

  @NonNull
  public final LinearLayout linearThird;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  @NonNull
  public final TextView textNinth;

  public FragmentDialogRedeemVoucherBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull LinearLayout linearFirst,
      @NonNull LinearLayout linearSecond, @NonNull LinearLayout linearThird,
      @NonNull ProgressBar progressBar, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth,
      @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth,
      @NonNull TextView textNinth) {
    // Plain assignments in parameter order; because the fields are final, the binding stays tied
    // to this one set of views.
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.linearFirst = linearFirst;
    this.linearSecond = linearSecond;
    this.linearThird = linearThird;
    this.progressBar = progressBar;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.textNinth = textNinth;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogRedeemVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRedeemVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call because inflate would otherwise return the parent. Attaching
    // afterwards lets bind receive the layout root itself.
    View root = inflater.inflate(R.layout.fragment_dialog_redeem_voucher, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogRedeemVoucherBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step assigns id before the lookup, so a break leaves id naming the missing view. Order
    // matters because only the first missing id is reported: for example, with both divider and
    // text_eighth absent, the error names divider.
    missingId: {
      // The generic lookup is cast to the variable's type on assignment. If this id exists but
      // belongs to another view class, a ClassCastException is thrown here instead of a
      // missing-view report.
      id = R.id.constraint_second_second;
      ConstraintLayout constraintSecondSecond = ViewBindings.findChildViewById(rootView, id);
      if (constraintSecondSecond == null) {
        break missingId;
      }

      id = R.id.constraint_third_first;
      ConstraintLayout constraintThirdFirst = ViewBindings.findChildViewById(rootView, id);
      if (constraintThirdFirst == null) {
        break missingId;
      }

      id = R.id.constraint_third_second;
      ConstraintLayout constraintThirdSecond = ViewBindings.findChildViewById(rootView, id);
      if (constraintThirdSecond == null) {
        break missingId;
      }

      id = R.id.constraint_third_third;
      ConstraintLayout constraintThirdThird = ViewBindings.findChildViewById(rootView, id);
      if (constraintThirdThird == null) {
        break missingId;
      }

      id = R.id.constraint_top;
      ConstraintLayout constraintTop = ViewBindings.findChildViewById(rootView, id);
      if (constraintTop == null) {
        break missingId;
      }

      // Declared as plain View, so a view of any class under this id passes the type check.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      // This result becomes the imageSecond field.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_first;
      LinearLayout linearFirst = ViewBindings.findChildViewById(rootView, id);
      if (linearFirst == null) {
        break missingId;
      }

      id = R.id.linear_first_detail;
      LinearLayout linearFirstDetail = ViewBindings.findChildViewById(rootView, id);
      if (linearFirstDetail == null) {
        break missingId;
      }

      id = R.id.linear_second;
      LinearLayout linearSecond = ViewBindings.findChildViewById(rootView, id);
      if (linearSecond == null) {
        break missingId;
      }

      id = R.id.linear_third;
      LinearLayout linearThird = ViewBindings.findChildViewById(rootView, id);
      if (linearThird == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The three table rows, like the constraint layouts and the divider, must exist, but none of
      // them is passed to the constructor.
      id = R.id.table_first;
      TableRow tableFirst = ViewBindings.findChildViewById(rootView, id);
      if (tableFirst == null) {
        break missingId;
      }

      id = R.id.table_second;
      TableRow tableSecond = ViewBindings.findChildViewById(rootView, id);
      if (tableSecond == null) {
        break missingId;
      }

      id = R.id.table_third;
      TableRow tableThird = ViewBindings.findChildViewById(rootView, id);
      if (tableThird == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.text_fifth_content;
      TextView textFifthContent = ViewBindings.findChildViewById(rootView, id);
      if (textFifthContent == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = R.id.text_sixth_content;
      TextView textSixthContent = ViewBindings.findChildViewById(rootView, id);
      if (textSixthContent == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.text_second_first_content;
      TextView textSecondFirstContent = ViewBindings.findChildViewById(rootView, id);
      if (textSecondFirstContent == null) {
        break missingId;
      }

      id = R.id.text_third_first_content;
      TextView textThirdFirstContent = ViewBindings.findChildViewById(rootView, id);
      if (textThirdFirstContent == null) {
        break missingId;
      }

      id = R.id.text_third_first_detail;
      TextView textThirdFirstDetail = ViewBindings.findChildViewById(rootView, id);
      if (textThirdFirstDetail == null) {
        break missingId;
      }

      id = R.id.text_third_first_detail_content;
      TextView textThirdFirstDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (textThirdFirstDetailContent == null) {
        break missingId;
      }

      id = R.id.text_second_second_content;
      TextView textSecondSecondContent = ViewBindings.findChildViewById(rootView, id);
      if (textSecondSecondContent == null) {
        break missingId;
      }

      id = R.id.text_third_second_content;
      TextView textThirdSecondContent = ViewBindings.findChildViewById(rootView, id);
      if (textThirdSecondContent == null) {
        break missingId;
      }

      id = R.id.text_third_second_detail;
      TextView textThirdSecondDetail = ViewBindings.findChildViewById(rootView, id);
      if (textThirdSecondDetail == null) {
        break missingId;
      }

      id = R.id.text_third_second_detail_content;
      TextView textThirdSecondDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (textThirdSecondDetailContent == null) {
        break missingId;
      }

      id = R.id.text_second_third_content;
      TextView textSecondThirdContent = ViewBindings.findChildViewById(rootView, id);
      if (textSecondThirdContent == null) {
        break missingId;
      }

      id = R.id.text_third_third_content;
      TextView textThirdThirdContent = ViewBindings.findChildViewById(rootView, id);
      if (textThirdThirdContent == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.text_third_third_detail;
      TextView textThirdThirdDetail = ViewBindings.findChildViewById(rootView, id);
      if (textThirdThirdDetail == null) {
        break missingId;
      }

      id = R.id.text_third_third_detail_content;
      TextView textThirdThirdDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (textThirdThirdDetailContent == null) {
        break missingId;
      }

      id = R.id.text_seventh;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = R.id.text_seventh_content;
      TextView textSeventhContent = ViewBindings.findChildViewById(rootView, id);
      if (textSeventhContent == null) {
        break missingId;
      }

      id = R.id.text_eighth;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. If the layout's top element is another class, this throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentDialogRedeemVoucherBinding((FrameLayout) rootView, frameContainer,
          imageFirst, imageView, linearFirst, linearSecond, linearThird, progressBar, textFifth,
          textFifthContent, textSixthContent, textThird, textSecondFirstContent,
          textThirdFirstDetail, textFourth, textSeventh, textEighth);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // progress_bar is reported with the name of R.id.progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
