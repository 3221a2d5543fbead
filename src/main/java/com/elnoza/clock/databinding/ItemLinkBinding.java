/*
 * Maps the item_link layout onto six typed fields under a ConstraintLayout root: two ImageViews, a
 * BgImageView, an XImageView and two TextViews. Views come from inflate, which creates the layout
 * and optionally attaches it to a parent, or from bind on an existing tree. bind requires every id
 * to resolve. One failure aborts the whole binding with a NullPointerException that names the id,
 * so a partly filled instance is never returned.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgImageView;
import com.elnoza.image.view.XImageView;

public final class ItemLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final BgImageView imgCustom;

  @NonNull
  public final XImageView imgIcon;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUrl;

  private ItemLinkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgArrow,
      @NonNull BgImageView imgCustom, @NonNull XImageView imgIcon, @NonNull ImageView imgStar,
      @NonNull TextView txtTitle, @NonNull TextView txtUrl) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgCustom = imgCustom;
    this.imgIcon = imgIcon;
    this.imgStar = imgStar;
    this.txtTitle = txtTitle;
    this.txtUrl = txtUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses the parent for layout params. The explicit
    // addView below attaches the root only on request.
    View root = inflater.inflate(R.layout.item_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgCustom;
      BgImageView imgCustom = ViewBindings.findChildViewById(rootView, id);
      if (imgCustom == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      // The XImageView type is enforced at this assignment. A different view class under imgIcon
      // throws ClassCastException, not the missing-view exception.
      XImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgStar;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUrl;
      TextView txtUrl = ViewBindings.findChildViewById(rootView, id);
      if (txtUrl == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the item's root to be a
      // ConstraintLayout.
      return new ItemLinkBinding((ConstraintLayout) rootView, imgArrow, imgCustom, imgIcon, imgStar,
          txtTitle, txtUrl);
    }
    // Example: only txtUrl is missing. The five earlier lookups succeed, id ends as R.id.txtUrl,
    // and the exception message ends with id/txtUrl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
