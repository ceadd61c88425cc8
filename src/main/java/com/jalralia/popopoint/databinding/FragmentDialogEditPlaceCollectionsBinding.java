/*
 * Gives typed references to a layout with a LinearLayout root holding an image, a
 * NetworkContentView, a RecyclerView and a title TextView. Both inflate overloads end in bind.
 * bind checks six required child IDs in a fixed order, then casts the root and builds the binding,
 * or throws naming the first missing ID.
 */
package com.jalralia.popopoint.databinding;

import views.ViewLookup;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

public final class FragmentDialogEditPlaceCollectionsBinding implements RootBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final NetworkContentView networkContent;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    /**
     * Stores references unchecked; only bind guarantees that they come from one tree and are
     * non-null.
     */
    public FragmentDialogEditPlaceCollectionsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageView, @NonNull LinearLayout contentLayout,
            @NonNull NetworkContentView networkContent, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.networkContent = networkContent;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching; the caller adds getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentDialogEditPlaceCollectionsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogEditPlaceCollectionsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the new root is returned; the parent only provides layout
        // params here, and it must be non-null when attachToParent is true or addView throws.
        View root = inflater.inflate(2131492953, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a failed lookup throws with the root already attached.
        return bind(root);
    }

    @NonNull
    public static FragmentDialogEditPlaceCollectionsBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Order is secondary_image, header_layout, content_layout, network_content, recycler_view,
        // dialog_title_text; for example, with only recycler_view and dialog_title_text absent,
        // the message names recycler_view.
        missingId: {
            id = R.id.secondary_image;
            ImageView imageView = ViewLookup.findChildById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewLookup.findChildById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewLookup.findChildById(rootView, id);
            if (contentLayout == null) {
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

            // The titleText field is read from R.id.dialog_title_text, and imageView above from
            // R.id.secondary_image.
            id = R.id.dialog_title_text;
            TextView titleText = ViewLookup.findChildById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentDialogEditPlaceCollectionsBinding((LinearLayout) rootView, imageView,
                    contentLayout, networkContent, recyclerView, titleText);
        }
        // getResourceName yields package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
