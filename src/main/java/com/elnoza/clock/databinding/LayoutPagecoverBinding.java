/*
 * Gives typed access to the layout_pagecover views, a FrameLayout, an ImageView and two TextViews,
 * placed directly inside a parent the caller supplies. inflate adds the layout's content to that
 * parent and then binds the parent itself, so getRoot returns the parent. bind can also be called
 * on a parent that already holds these views.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class LayoutPagecoverBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent the views were inflated into or bind
   * received.
   */
  @NonNull
  private final View rootView;

  /**
   * 加载布局
   */
  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView txtBtn;

  @NonNull
  public final TextView txtCover;

  private LayoutPagecoverBinding(@NonNull View rootView, @NonNull FrameLayout flLoading,
      @NonNull ImageView imgCover, @NonNull TextView txtBtn, @NonNull TextView txtCover) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.imgCover = imgCover;
    this.txtBtn = txtBtn;
    this.txtCover = txtCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPagecoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so this check makes a null parent fail at once with a
    // message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Binding parent is therefore what
    // finds the new children.
    inflater.inflate(R.layout.layout_pagecover, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPagecoverBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A missing view breaks out here with id still set to it, so only the first missing view in
    // this order is named.
    missingId: {
      id = R.id.flLoading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.txtBtn;
      TextView txtBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtBtn == null) {
        break missingId;
      }

      id = R.id.txtCover;
      TextView txtCover = ViewBindings.findChildViewById(rootView, id);
      if (txtCover == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as a plain View.
      return new LayoutPagecoverBinding(rootView, flLoading, imgCover, txtBtn, txtCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
