/*
 * Gives typed access to the layout_loadmore layout: a FrameLayout root holding a RiveAnimationView
 * and a TextView. Both inflate overloads end in bind. bind looks up the two children by id and
 * reuses the root itself as refreshLoadMore.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.elnoza.clock.R;

public final class LayoutLoadmoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RiveAnimationView imgLoading;

  @NonNull
  public final FrameLayout refreshLoadMore;

  @NonNull
  public final TextView txtNoMore;

  private LayoutLoadmoreBinding(@NonNull FrameLayout rootView,
      @NonNull RiveAnimationView imgLoading, @NonNull FrameLayout refreshLoadMore,
      @NonNull TextView txtNoMore) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.refreshLoadMore = refreshLoadMore;
    this.txtNoMore = txtNoMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. A true attachToParent then adds the view and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadmoreBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup jumps past this block with id set to the id that was not found.
    missingId: {
      id = R.id.imgLoading;
      RiveAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      // refreshLoadMore needs no lookup because it is the root itself, so it and getRoot return
      // the same object. The cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout refreshLoadMore = (FrameLayout) rootView;

      id = R.id.txtNoMore;
      TextView txtNoMore = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMore == null) {
        break missingId;
      }

      return new LayoutLoadmoreBinding((FrameLayout) rootView, imgLoading, refreshLoadMore,
          txtNoMore);
    }
    // id still holds the failed lookup's id. For example, an absent imgLoading makes the message
    // name imgLoading, and txtNoMore is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
