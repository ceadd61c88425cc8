/*
 * Inflates a fixed layout resource and wraps its LinearLayout root, holding no child views. bind
 * still requires two text view ids to be present. It checks them in order and throws, naming the
 * first missing one, before it builds the binding.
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

public final class FragmentDialogMembershipExpirationInfoBinding implements ViewBinding {
    /**
     * The binding's only field; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    public FragmentDialogMembershipExpirationInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogMembershipExpirationInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogMembershipExpirationInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                                        ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root; parent, when given,
        // supplies its LayoutParams.
        View root = inflater.inflate(2131492965, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogMembershipExpirationInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = 2131297238;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131297353;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // Only the root is passed on, and the two found views are not stored; a root of
            // another type throws ClassCastException here.
            return new FragmentDialogMembershipExpirationInfoBinding((LinearLayout) rootView);
        }
        // If the first id is found but 2131297353 is not, that second id's resource name ends up
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
