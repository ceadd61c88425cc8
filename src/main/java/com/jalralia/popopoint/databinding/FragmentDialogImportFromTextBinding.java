/*
 * Inflates a fixed layout resource with a LinearLayout root and exposes eighteen views as fields:
 * two image views, two frame layouts, six linear layouts, a progress bar, a linear progress
 * indicator, two recycler views and four text views. bind looks up nineteen ids in ascending order
 * through androidx ViewBindings.findChildViewById, stops at the first one that returns null, and
 * builds the binding only if all are found. The first and last lookups must succeed but are not
 * kept. The root itself fills the third linear-layout field.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentDialogImportFromTextBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to LinearLayout before building the
     * binding.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * From id 2131296654; imageView2 comes from 2131296656.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final FrameLayout frameLayout1;

    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Never looked up by id: bind fills it with the root view itself.
     */
    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final FrameLayout frameLayout2;

    /**
     * progressBar and linearProgressIndicator come from the neighbouring ids 2131296969 and
     * 2131296970.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearProgressIndicator linearProgressIndicator;

    /**
     * recyclerView1 and recyclerView2 come from 2131297003 and 2131297008; bind sets no adapter on
     * either.
     */
    @NonNull
    public final RecyclerView recyclerView1;

    @NonNull
    public final RecyclerView recyclerView2;

    /**
     * textView1 to textView4 map to 2131297170, 2131297181, 2131297183 and 2131297187; the view
     * under 2131297353 is checked but has no field.
     */
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    /**
     * Stores each view as given and checks none of them for null, so the non-null guarantee rests
     * on bind.
     */
    public FragmentDialogImportFromTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView1,
                                                @NonNull ImageView imageView2, @NonNull FrameLayout frameLayout1, @NonNull LinearLayout linearLayout1,
                                                @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
                                                @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
                                                @NonNull FrameLayout frameLayout2, @NonNull ProgressBar progressBar,
                                                @NonNull LinearProgressIndicator linearProgressIndicator, @NonNull RecyclerView recyclerView1,
                                                @NonNull RecyclerView recyclerView2, @NonNull TextView textView1, @NonNull TextView textView2,
                                                @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.frameLayout1 = frameLayout1;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.frameLayout2 = frameLayout2;
        this.progressBar = progressBar;
        this.linearProgressIndicator = linearProgressIndicator;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    @NonNull
    public static FragmentDialogImportFromTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogImportFromTextBinding inflate(@NonNull LayoutInflater inflater,
                                                              ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root; parent, if any, only
        // lends its LayoutParams.
        View root = inflater.inflate(2131492963, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogImportFromTextBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The first check is for a ConstraintLayout that bind requires but does not store;
            // without it, bind throws before any field view is examined.
            id = 2131296391;
            // findChildViewById returns the view typed by the assignment, so a view of a different
            // class under this id throws ClassCastException instead of reaching the missing-view
            // error.
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = 2131296654;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = 2131296656;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = 2131296780;
            FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout1 == null) {
                break missingId;
            }

            id = 2131296794;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = 2131296796;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            // The root is cast here, partway through the lookups, so a root that is not a
            // LinearLayout throws ClassCastException before the remaining thirteen ids are
            // checked; this cast value later fills linearLayout3.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = 2131296814;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = 2131296815;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = 2131296816;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = 2131296817;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) {
                break missingId;
            }

            id = 2131296969;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131296970;
            LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (linearProgressIndicator == null) {
                break missingId;
            }

            id = 2131297003;
            RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = 2131297008;
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = 2131297170;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131297181;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131297183;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131297187;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // Last check: this TextView must exist but is not passed to the constructor, so five
            // text ids yield four text fields.
            id = 2131297353;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            // Every argument other than the cast root was null-checked above; the order matches
            // lookup order, except that the root sits in the linearLayout3 slot as well as in
            // rootView.
            return new FragmentDialogImportFromTextBinding((LinearLayout) rootView, imageView1, imageView2,
                    frameLayout1, linearLayout1, linearLayout2, linearLayout, linearLayout4, linearLayout5,
                    linearLayout6, frameLayout2, progressBar, linearProgressIndicator, recyclerView1, recyclerView2,
                    textView1, textView2, textView3, textView4);
        }
        // id holds the value of whichever lookup broke out; if only the recycler view under
        // 2131297008 is missing, the thirteen earlier lookups passed and the message names that
        // id's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
