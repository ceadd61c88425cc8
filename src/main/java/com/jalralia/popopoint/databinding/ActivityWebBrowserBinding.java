/*
 * Inflates or wraps the layout R.layout.activity_web_browser and exposes its back image, toolbar,
 * three text views and WebView as final fields. Both inflate overloads end in bind. bind looks up
 * each required id in order and throws at the first one that is absent, naming it. The root view
 * must be a LinearLayout.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralia.popopoint.R;

public final class ActivityWebBrowserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView urlText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final WebView webView;

  /**
   * bind passes three TextViews by position, so this parameter order must match the call in bind,
   * or the texts would be swapped silently.
   */
  public ActivityWebBrowserBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull LinearLayout toolbarLayout, @NonNull TextView titleText, @NonNull TextView urlText,
      @NonNull TextView statusText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
    this.urlText = urlText;
    this.statusText = statusText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root and not the parent. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_web_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBrowserBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first view that was not found.
    int id;
    missingId: {
      // collapsingToolbar must be present but is not kept in the binding, so removing it makes
      // bind throw.
      id = R.id.collapsingToolbar;
      ConstraintLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The titleText field is filled from the view with id pageTitleText.
      id = R.id.pageTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The urlText field is filled from the view with id footerText.
      id = R.id.footerText;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityWebBrowserBinding((LinearLayout) rootView, backImage, toolbarLayout,
          titleText, urlText, statusText, webView);
    }
    // Example: if only webView is missing, every earlier lookup passes and the message carries
    // R.id.webView's qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
