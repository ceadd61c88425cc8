/*
 * Binds a layout with a LinearLayout root holding an image, a NetworkContentView and a
 * RecyclerView. inflate builds and optionally attaches the tree. bind then checks image_view,
 * header_layout, network_content and recycler_view in that order and either builds the binding or
 * throws naming the first ID not found.
 */
package com.jalralia.popopoint.databinding;

import views.ViewLookup;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

public final class FragmentDialogFeedBinding implements RootBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final NetworkContentView networkContent;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Stores the references unchecked; bind is what ensures they are non-null views from the same
     * tree.
     */
    public FragmentDialogFeedBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
            @NonNull NetworkContentView networkContent, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.networkContent = networkContent;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogFeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the new root is returned; with attachToParent true, a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(2131492958, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind follows addView, so a missing view throws with the root already in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentDialogFeedBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Example: if only network_content is absent, id is R.id.network_content at the break and
        // recycler_view is never looked up.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewLookup.findChildById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewLookup.findChildById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.network_content;
            NetworkContentView networkContent = ViewLookup.findChildById(rootView, id);
            if (networkContent == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewLookup.findChildById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentDialogFeedBinding((LinearLayout) rootView, imageView, networkContent,
                    recyclerView);
        }
        // getResourceName gives package:type/entry text, for example ending in id/network_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
