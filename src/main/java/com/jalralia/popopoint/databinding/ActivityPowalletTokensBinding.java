/*
 * Gives typed access to the views of the activity_powallet_tokens layout under a LinearLayout
 * root. inflate builds the tree and passes it to bind, which looks up each required view by id and
 * throws, naming the first one that is absent. Only when every lookup succeeds does bind construct
 * the binding, whose final fields hold the found views.
 */
package com.jalralia.popopoint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

public final class ActivityPowalletTokensBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NetworkContentView contentView;

  @NonNull
  public final RecyclerView tokensRecyclerView;

  public ActivityPowalletTokensBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView imageView,
      @NonNull NetworkContentView contentView, @NonNull RecyclerView tokensRecyclerView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.imageView = imageView;
    this.contentView = contentView;
    this.tokensRecyclerView = tokensRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowalletTokensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowalletTokensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. It must be non-null when attachToParent is true,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_powallet_tokens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowalletTokensBinding bind(@NonNull View rootView) {
    // Every child below is required; the first missing one is reported by its resource name.
    int id;
    // Each break exits with id still holding the failing lookup's id, skipping the return so the
    // code after the block can report that id.
    missingId: {
      // For example, if content_frame is missing, the first break fires with id still equal to
      // R.id.content_frame, and the message ends with that resource's name.
      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      NetworkContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tokens_recyclerView;
      RecyclerView tokensRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tokensRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Arguments are matched by
      // position.
      return new ActivityPowalletTokensBinding((LinearLayout) rootView, contentFrame, imageView,
          contentView, tokensRecyclerView);
    }
    // Converts the failing id into its resource name for the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
