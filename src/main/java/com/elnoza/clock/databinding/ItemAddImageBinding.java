/*
 * Binds the small item_add_image layout, whose BgFrameLayout root is exposed both as the root and
 * as clEventCard. bind casts the root first, then looks up the two child images, and throws with
 * the missing id's name if either is absent.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgFrameLayout;
import com.elnoza.image.view.XImageView;

public final class ItemAddImageBinding implements ViewBinding {
  @NonNull
  private final BgFrameLayout rootView;

  @NonNull
  public final BgFrameLayout clEventCard;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final XImageView imgShow;

  private ItemAddImageBinding(@NonNull BgFrameLayout rootView, @NonNull BgFrameLayout clEventCard,
      @NonNull ImageView imgClear, @NonNull XImageView imgShow) {
    this.rootView = rootView;
    this.clEventCard = clEventCard;
    this.imgClear = imgClear;
    this.imgShow = imgShow;
  }

  @Override
  @NonNull
  public BgFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item's own root; attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddImageBinding bind(@NonNull View rootView) {
    // Cast before the labeled block, so a root of the wrong type fails with ClassCastException
    // before any id is checked; clEventCard and rootView are then the same object.
    BgFrameLayout clEventCard = (BgFrameLayout) rootView;

    int id;
    // Only two lookups: if imgClear is missing, imgShow is never searched and the message names
    // imgClear.
    missingId: {
      id = R.id.imgClear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.imgShow;
      XImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      return new ItemAddImageBinding((BgFrameLayout) rootView, clEventCard, imgClear, imgShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
