/*
 * Gives typed references to the views of a layout with a LinearLayout root and twelve bound
 * children. inflate builds the tree, optionally adds it to a parent and hands it to bind. bind
 * checks thirteen child IDs in a fixed order and throws naming the first one missing. Field names
 * here do not match the IDs they are read from, so the mapping in bind is the guide to which view
 * each field holds.
 */
package com.jalralia.popopoint.databinding;

import views.ViewLookup;

import binding.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

public final class FragmentDialogEditPlaceTagBinding implements RootBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final NetworkContentView networkContent;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    /**
     * Assigns arguments in parameter order without checks; bind passes them so that headerLayout
     * gets input_layout, contentLayout gets tag_layout and footerLayout gets content_layout.
     */
    public FragmentDialogEditPlaceTagBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView cardView, @NonNull EditText editText,
            @NonNull ImageView primaryImage, @NonNull ImageView secondaryImage,
            @NonNull LinearLayout headerLayout, @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout footerLayout, @NonNull NetworkContentView networkContent,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.editText = editText;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.networkContent = networkContent;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogEditPlaceTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogEditPlaceTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the new root is returned; when attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(2131492954, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding comes after addView, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentDialogEditPlaceTagBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Example: with tag_card and edit_tag present but secondary_image absent, id is
        // R.id.secondary_image at the break and later IDs are never looked up.
        missingId: {
            id = R.id.tag_card;
            MaterialCardView cardView = ViewLookup.findChildById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.edit_tag;
            EditText editText = ViewLookup.findChildById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // primaryImage is read from R.id.secondary_image, and secondaryImage below from
            // R.id.tag_image.
            id = R.id.secondary_image;
            ImageView primaryImage = ViewLookup.findChildById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = R.id.tag_image;
            ImageView secondaryImage = ViewLookup.findChildById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout topLayout = ViewLookup.findChildById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.input_layout;
            LinearLayout headerLayout = ViewLookup.findChildById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.tag_layout;
            LinearLayout contentLayout = ViewLookup.findChildById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout footerLayout = ViewLookup.findChildById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.network_content;
            NetworkContentView networkContent = ViewLookup.findChildById(rootView, id);
            if (networkContent == null) {
                break missingId;
            }

            id = R.id.tag_recycler_view;
            RecyclerView recyclerView = ViewLookup.findChildById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The three TextView fields are each read from an ID with another name: titleText from
            // subtitle_text, subtitleText from hint_text and hintText from tag_text.
            id = R.id.subtitle_text;
            TextView titleText = ViewLookup.findChildById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView subtitleText = ViewLookup.findChildById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tag_text;
            TextView hintText = ViewLookup.findChildById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed; the LinearLayout cast throws
            // ClassCastException for any other root type.
            return new FragmentDialogEditPlaceTagBinding((LinearLayout) rootView, cardView, editText,
                    primaryImage, secondaryImage, headerLayout, contentLayout, footerLayout,
                    networkContent, recyclerView, titleText, subtitleText, hintText);
        }
        // getResourceName gives the ID as package:type/entry text, for example ending in
        // id/tag_image when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
