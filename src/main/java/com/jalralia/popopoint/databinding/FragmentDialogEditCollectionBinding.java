/*
 * Gives typed, final references to the views of one layout whose root is a LinearLayout, so
 * callers reach each child without repeated lookups. Control runs from either inflate overload,
 * which builds the tree and optionally adds it to a parent, into bind. bind looks up each required
 * child by resource ID in a fixed order. It either returns a fully populated binding or throws
 * naming the first ID it could not find, so a binding returned by bind never holds a null view.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

/**
 * An instance is only as valid as the tree it was bound to; nothing here finds the views again if
 * that tree later changes.
 */
public final class FragmentDialogEditCollectionBinding implements RootBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView primaryImage;

    @NonNull
    public final ImageView secondaryImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final NetworkContentView networkContent;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public FragmentDialogEditCollectionBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editText, @NonNull ImageView primaryImage,
            @NonNull ImageView secondaryImage, @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout footerLayout, @NonNull NetworkContentView networkContent,
            @NonNull SwitchMaterial toggleSwitch, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.editText = editText;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.networkContent = networkContent;
        this.toggleSwitch = toggleSwitch;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a detached tree: it passes a null parent and no attaching, so the caller must
     * add getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentDialogEditCollectionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogEditCollectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the new root view rather than the
        // parent; a given parent only supplies layout params, and attaching is left to the addView
        // below.
        View root = inflater.inflate(2131492951, parent, false);
        // With attachToParent true, a null parent makes addView throw NullPointerException, so
        // callers passing true must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after addView, so if a required view is missing the exception is thrown
        // while the root is already inside the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentDialogEditCollectionBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Example: if card_view is present but edit_text is not, id holds R.id.edit_text at the
        // break, and that is the ID reported even when later views are also absent.
        missingId: {
            id = R.id.card_view;
            MaterialCardView cardView = ViewLookup.findChildById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = ViewLookup.findChildById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.primary_image;
            ImageView primaryImage = ViewLookup.findChildById(rootView, id);
            if (primaryImage == null) {
                break missingId;
            }

            id = R.id.secondary_image;
            ImageView secondaryImage = ViewLookup.findChildById(rootView, id);
            if (secondaryImage == null) {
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

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewLookup.findChildById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.network_content;
            NetworkContentView networkContent = ViewLookup.findChildById(rootView, id);
            if (networkContent == null) {
                break missingId;
            }

            id = R.id.toggle_switch;
            SwitchMaterial toggleSwitch = ViewLookup.findChildById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewLookup.findChildById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewLookup.findChildById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null; the LinearLayout cast throws
            // ClassCastException if the root is some other view type.
            return new FragmentDialogEditCollectionBinding((LinearLayout) rootView, editText,
                    primaryImage, secondaryImage, contentLayout, footerLayout, networkContent,
                    toggleSwitch, titleText, subtitleText);
        }
        // getResourceName turns the int ID into package:type/entry text, for example one ending in
        // id/edit_text, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
