/*
 * Inflates a fixed layout resource and wraps its FrameLayout root in a binding that getRoot
 * returns. Both inflate overloads end in bind. bind checks nine child ids in a fixed order and
 * throws on the first one it cannot find. Only when all nine are found does it cast the root and
 * build the binding, which holds the root alone.
 */
package com.jalralia.popopoint.databinding;

import views.ViewFinder;

import binding.LayoutBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jalralia.view.NetworkContentView;

public final class FragmentDialogFlagPlaceBinding implements LayoutBinding {
    /**
     * Set once by the constructor and returned unchanged by getRoot.
     */
    @NonNull
    public final FrameLayout rootView;

    public FragmentDialogFlagPlaceBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * No parent is given here, so the root gets no parent LayoutParams and stays detached until
     * the caller adds it somewhere.
     */
    @NonNull
    public static FragmentDialogFlagPlaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogFlagPlaceBinding inflate(@NonNull LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root itself, sized from the
        // parent's LayoutParams when parent is non-null; attaching is left to the next step.
        View root = inflater.inflate(2131492959, parent, false);
        // If attachToParent is true while parent is null, addView throws a NullPointerException
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogFlagPlaceBinding bind(@NonNull View rootView) {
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

            id = 2131296780;
            LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131296909;
            NetworkContentView networkContentView = ViewFinder.findChildViewById(rootView, id);
            if (networkContentView == null) {
                break missingId;
            }

            id = 2131296963;
            CircularProgressIndicator progressIndicator = ViewFinder.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = 2131297218;
            TextView textView1 = ViewFinder.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131297238;
            TextView textView2 = ViewFinder.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131297260;
            TextView textView3 = ViewFinder.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131297353;
            TextView textView4 = ViewFinder.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; a root that is not a FrameLayout throws
            // ClassCastException at this cast.
            return new FragmentDialogFlagPlaceBinding((FrameLayout) rootView);
        }
        // After a break, id holds the value of the lookup that failed. For example, if the first
        // two views exist and the third is absent, id is 2131296780 and that resource's name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
