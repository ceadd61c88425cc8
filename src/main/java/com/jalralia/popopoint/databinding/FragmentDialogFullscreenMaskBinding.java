/*
 * Inflates a fixed layout resource and wraps its LinearLayout root in an androidx ViewBinding; no
 * child views are looked up or held.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class FragmentDialogFullscreenMaskBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public FragmentDialogFullscreenMaskBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogFullscreenMaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogFullscreenMaskBinding inflate(@NonNull LayoutInflater inflater,
                                                              ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the layout root is returned even when a parent is given.
        View root = inflater.inflate(2131492961, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogFullscreenMaskBinding bind(@NonNull View rootView) {
        // This is the only check bind makes: a null root throws NullPointerException with the
        // message "rootView", since there are no child ids to report.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a LinearLayout throws ClassCastException here.
        return new FragmentDialogFullscreenMaskBinding((LinearLayout) rootView);
    }
}
