/*
 * Inflates a fixed layout resource with a LinearLayout root and binds its crop view and three
 * image views. bind checks five ids in order and throws on the first one that is missing. The
 * fifth id must exist as a ConstraintLayout but is not kept. The other four views become fields in
 * lookup order.
 */
package com.jalralia.popopoint.databinding;

import views.ViewFinder;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yalantis.ucrop.view.UCropView;

public final class FragmentDialogImageCropperBinding implements LayoutBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A UCropView from the uCrop library, found under id 2131296476, the first id bind checks.
     */
    @NonNull
    public final UCropView cropView;

    /**
     * firstImageView, secondImageView and thirdImageView come from ids 2131296654, 2131296657 and
     * 2131296663, in that order.
     */
    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final ImageView thirdImageView;

    public FragmentDialogImageCropperBinding(@NonNull LinearLayout rootView, @NonNull UCropView cropView,
                                              @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
                                              @NonNull ImageView thirdImageView) {
        this.rootView = rootView;
        this.cropView = cropView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogImageCropperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogImageCropperBinding inflate(@NonNull LayoutInflater inflater,
                                                            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the layout root itself is returned; parent, if given, only
        // supplies its LayoutParams.
        View root = inflater.inflate(2131492962, parent, false);
        // attachToParent true needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogImageCropperBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = 2131296476;
            UCropView cropView = ViewFinder.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }

            id = 2131296654;
            ImageView firstImageView = ViewFinder.findChildViewById(rootView, id);
            if (firstImageView == null) {
                break missingId;
            }

            id = 2131296657;
            ImageView secondImageView = ViewFinder.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            id = 2131296663;
            ImageView thirdImageView = ViewFinder.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }

            // Checked last; the layout must contain this id for bind to succeed, even though the
            // view is not passed on.
            id = 2131296758;
            ConstraintLayout topLayout = ViewFinder.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            // Reached only when all five views are found; the root cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new FragmentDialogImageCropperBinding((LinearLayout) rootView, cropView, firstImageView,
                    secondImageView, thirdImageView);
        }
        // id is the one whose lookup broke out; a layout without the crop view fails at 2131296476
        // before any image view is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
