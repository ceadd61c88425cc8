/*
 * Wraps a layout rooted in a LinearLayout that holds one WebView. inflate creates the view from
 * layout 2131492971, and bind resolves the WebView by id; it either returns the binding or throws
 * a NullPointerException naming that id. getRoot returns the stored root.
 */
package com.jalralia.popopoint.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class FragmentDialogPrivyLoginBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final WebView webView;

   public FragmentDialogPrivyLoginBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
      this.rootView = rootView;
      this.webView = webView;
   }

   @NonNull
   public static FragmentDialogPrivyLoginBinding bind(@NonNull View rootView) {
      // With only one required view there is no missingId bookkeeping; the single id is both
      // looked up and, on failure, reported.
      WebView webView = (WebView)ViewBindings.findChildViewById(rootView, 2131297400);
      if (webView != null) {
         // The root is cast to LinearLayout, so another root type fails with ClassCastException.
         return new FragmentDialogPrivyLoginBinding((LinearLayout)rootView, webView);
      } else {
         String resourceName = rootView.getResources().getResourceName(2131297400);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   @NonNull
   public static FragmentDialogPrivyLoginBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentDialogPrivyLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Attach is always false in the inflater call; attaching is done below and needs a non-null
      // parent when attachToParent is true.
      View view = inflater.inflate(2131492971, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }
}
