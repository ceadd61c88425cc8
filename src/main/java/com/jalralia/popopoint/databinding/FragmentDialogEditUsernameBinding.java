/*
 * Gives typed references to a layout with a LinearLayout root containing a card, an EditText, an
 * image, an inner LinearLayout and a TextView. Lookups go through androidx
 * ViewBindings.findChildViewById, and the class implements the androidx ViewBinding interface.
 * inflate builds the tree and passes it to bind. bind checks seven child IDs in order and either
 * builds the binding or throws naming the first missing ID.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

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
import com.jalralia.popopoint.R;

public final class FragmentDialogEditUsernameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the six references unchecked; bind is what guarantees that each came from the tree.
     */
    public FragmentDialogEditUsernameBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialCardView cardView, @NonNull EditText editText,
            @NonNull ImageView imageView, @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.editText = editText;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root itself is returned; with attachToParent true, a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(2131492955, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws once the root is already in parent.
        return bind(root);
    }

    @NonNull
    public static FragmentDialogEditUsernameBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // findChildViewById returns null when no view under the root has the ID; for example, if
        // username_edit_text is absent, id holds that ID at the break and the message names it.
        missingId: {
            id = R.id.card_view;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.username_edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.edit_icon;
            ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
            if (editIcon == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // contentLayout is read from R.id.username_layout, and titleText below from
            // R.id.username_text.
            id = R.id.username_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.username_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new FragmentDialogEditUsernameBinding((LinearLayout) rootView, cardView, editText,
                    imageView, contentLayout, titleText);
        }
        // getResourceName renders the ID as package:type/entry text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
