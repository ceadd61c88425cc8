/*
 * Inflates a fixed layout resource with a LinearLayout root and exposes five of its children: an
 * image view, a linear layout, a NetworkContentView, a recycler view and a ViewPager. bind checks
 * six ids in order and throws on the first one not found. The view under the second id must exist
 * but is not kept. The five stored views come from the other five lookups, in order.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.core.view.viewpager.ViewPager;
import com.jalralia.view.NetworkContentView;

public final class FragmentDialogMembershipUpgradeInfoBinding implements LayoutBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * From id 2131296654, the first id bind checks.
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Comes from the third lookup, id 2131296780, not from the second id, which bind checks as
     * containerLayout and then drops.
     */
    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final NetworkContentView networkContentView;

    /**
     * From id 2131297006; bind sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * This is the com.jalralia.core.view.viewpager ViewPager from the imports, not an AndroidX
     * class.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Stores the views as given; only bind guarantees they are non-null.
     */
    public FragmentDialogMembershipUpgradeInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
                                                       @NonNull LinearLayout linearLayout,
                                                       @NonNull NetworkContentView networkContentView,
                                                       @NonNull RecyclerView recyclerView, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.networkContentView = networkContentView;
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogMembershipUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogMembershipUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                                     ViewGroup parent,
                                                                     boolean attachToParent) {
        // Inflated with attachToRoot false, so the layout root is returned; parent, if present,
        // only supplies LayoutParams.
        View root = inflater.inflate(2131492966, parent,
                false);
        // If this flag is true while parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogMembershipUpgradeInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = 2131296654;
            ImageView imageView = ViewFinder.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // Must be present for bind to succeed, yet it is not passed to the constructor.
            id = 2131296758;
            LinearLayout containerLayout = ViewFinder.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = 2131296780;
            LinearLayout linearLayout = ViewFinder.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131296909;
            NetworkContentView networkContentView = ViewFinder.findChildViewById(rootView, id);
            if (networkContentView == null) {
                break missingId;
            }

            id = 2131297006;
            RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The last check; all six ids must resolve before the root cast below.
            id = 2131297390;
            ViewPager viewPager = ViewFinder.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, so a root of another type throws
            // ClassCastException after all six lookups pass.
            return new FragmentDialogMembershipUpgradeInfoBinding((LinearLayout) rootView, imageView, linearLayout,
                    networkContentView, recyclerView, viewPager);
        }
        // id is left at the failing lookup; a layout without the recycler view stops at 2131297006
        // and reports that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
