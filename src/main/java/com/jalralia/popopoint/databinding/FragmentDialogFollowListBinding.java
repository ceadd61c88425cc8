/*
 * Inflates a fixed layout resource with a LinearLayout root and exposes four of its children as
 * fields alongside the root. bind checks five ids in order and stops at the first one that is
 * missing. The view under the second id must exist but is not stored. The other four views go to
 * the constructor in the order they were found.
 */
package com.jalralia.popopoint.databinding;

import views.ViewFinder;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.view.NetworkContentView;

public final class FragmentDialogFollowListBinding implements LayoutBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Filled from id 2131296654, the first id that bind checks.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final NetworkContentView networkContentView;

    /**
     * Filled from id 2131296988; bind attaches no adapter or layout manager, so the caller must
     * set them.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    /**
     * Stores the views as given and checks none of them; bind is the path that guarantees they are
     * non-null.
     */
    public FragmentDialogFollowListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                            @NonNull NetworkContentView networkContentView, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.networkContentView = networkContentView;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static FragmentDialogFollowListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogFollowListBinding inflate(@NonNull LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // A non-null parent is used only to build the root's LayoutParams; with attachToRoot
        // false, the returned view is the root, not the parent.
        View root = inflater.inflate(2131492960, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogFollowListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = 2131296654;
            ImageView imageView = ViewFinder.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131296758;
            LinearLayout linearLayout = ViewFinder.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131296909;
            NetworkContentView networkContentView = ViewFinder.findChildViewById(rootView, id);
            if (networkContentView == null) {
                break missingId;
            }

            id = 2131296988;
            RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131297353;
            TextView textView = ViewFinder.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Reached only when all five lookups return non-null, so every field passed is
            // non-null; a root that is not a LinearLayout makes the cast throw ClassCastException.
            return new FragmentDialogFollowListBinding((LinearLayout) rootView, imageView, networkContentView,
                    recyclerView, textView);
        }
        // id names the lookup that broke out; for example, a missing RecyclerView leaves it at
        // 2131296988.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
