/*
 * Holds typed references to the notification list views: a LinearLayout root with an image view, a
 * NetworkContentView, a RecyclerView, a SwipeRefreshLayout and a text view. The class implements
 * u37f, and its Ԩ method returns the root view. inflate inflates the layout and hands the root to
 * bind. bind passes six IDs, one at a time in a fixed order, with the root to u52c.ނ and stops at
 * the first null result, throwing with that ID's resource name. A binding is built only when all
 * six return non-null.
 */
package com.jalralia.popopoint.databinding;

import D.u52c;

import Q0.u37f;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalralia.popopoint.R;
import com.jalralia.view.NetworkContentView;

public final class ActivityNotificationListBinding implements u37f {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NetworkContentView contentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView;

  public ActivityNotificationListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull NetworkContentView contentView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.contentView = contentView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View Ԩ() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned root
    // equal to the inflated layout, which bind needs in order to cast it to LinearLayout.
    View root = inflater.inflate(2131492908, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationListBinding bind(@NonNull View rootView) {
    int id;
    // The id always holds the ID of the current lookup, so after a break the message names the
    // first view that was not found. For example, if R.id.recyclerView yields null, the last two
    // IDs are never checked.
    missingId: {
      id = R.id.backView;
      FrameLayout backView = u52c.ނ(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = u52c.ނ(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.contentView;
      NetworkContentView contentView = u52c.ނ(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = u52c.ނ(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = u52c.ނ(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = u52c.ނ(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ActivityNotificationListBinding((LinearLayout) rootView, imageView, contentView,
          recyclerView, swipeRefreshLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
