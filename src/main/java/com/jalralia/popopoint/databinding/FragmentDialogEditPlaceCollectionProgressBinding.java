/*
 * Wraps a layout whose only bound view is its LinearLayout root: inflate builds it, optionally
 * adds it to a parent and passes it to bind, which checks and casts the root without looking up
 * any child.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FragmentDialogEditPlaceCollectionProgressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public FragmentDialogEditPlaceCollectionProgressBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogEditPlaceCollectionProgressBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogEditPlaceCollectionProgressBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the root itself comes back; a true attachToParent with a null
        // parent throws from addView.
        View root = inflater.inflate(2131492952, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDialogEditPlaceCollectionProgressBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast, since casting null succeeds, and
        // would yield a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentDialogEditPlaceCollectionProgressBinding((LinearLayout) rootView);
    }
}
