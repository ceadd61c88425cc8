/*
 * Inflates a fixed layout resource with a LinearLayout root and keeps two of its text views as
 * fields. bind requires three text view ids, checks them in order and throws on the first absent
 * one. The view under the third id is checked but not passed to the constructor.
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

public final class FragmentDialogLogoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * From id 2131297185; textView2 comes from 2131297190.
     */
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    /**
     * Makes no null checks; only bind ensures the views exist.
     */
    public FragmentDialogLogoutBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1,
                                        @NonNull TextView textView2) {
        this.rootView = rootView;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        // The root is returned, not attached, even when parent is given; attaching happens next if
        // requested.
        View root = inflater.inflate(2131492964, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogLogoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = 2131297185;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = 2131297190;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The third required id; bind fails without it, although no field receives the view.
            id = 2131297353;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException at this cast.
            return new FragmentDialogLogoutBinding((LinearLayout) rootView, textView1, textView2);
        }
        // If only the second text view is missing, id stays 2131297190 and that resource's name is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
