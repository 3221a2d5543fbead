/*
 * Binds the item_setting_icon layout: a ConstraintLayout root holding imgArrow, imgHelp, imgIcon
 * and imgVip ImageViews, an XImageView avatar, the txtTitle TextView and a BgView stroke. The root
 * doubles as clItemRoot, which bind takes by cast rather than by id lookup, so that field and
 * getRoot return the same object. The seven other children are resolved by id in field order. The
 * first one missing stops bind with its resource name.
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
import com.elnoza.floatingclock.views.background.BgView;
import com.elnoza.image.view.XImageView;

public final class ItemSettingIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate nested layout, so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final ConstraintLayout clItemRoot;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final XImageView imgAvatar;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final BgView viewStroke;

  private ItemSettingIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemRoot, @NonNull ImageView imgArrow,
      @NonNull XImageView imgAvatar, @NonNull ImageView imgHelp, @NonNull ImageView imgIcon,
      @NonNull ImageView imgVip, @NonNull TextView txtTitle, @NonNull BgView viewStroke) {
    this.rootView = rootView;
    this.clItemRoot = clItemRoot;
    this.imgArrow = imgArrow;
    this.imgAvatar = imgAvatar;
    this.imgHelp = imgHelp;
    this.imgIcon = imgIcon;
    this.imgVip = imgVip;
    this.txtTitle = txtTitle;
    this.viewStroke = viewStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; with attachToParent true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.item_setting_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingIconBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Taken from the root itself, so it can never cause a missing-id break; a root of another
      // type throws ClassCastException here before any lookup runs.
      ConstraintLayout clItemRoot = (ConstraintLayout) rootView;

      // Lookups follow field order; with imgArrow and imgHelp both missing, only imgArrow is
      // reported.
      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      XImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgHelp;
      ImageView imgHelp = ViewBindings.findChildViewById(rootView, id);
      if (imgHelp == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgVip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewStroke;
      BgView viewStroke = ViewBindings.findChildViewById(rootView, id);
      if (viewStroke == null) {
        break missingId;
      }

      // This second cast repeats the earlier one on the same object, which already succeeded, so
      // it cannot fail at this point.
      return new ItemSettingIconBinding((ConstraintLayout) rootView, clItemRoot, imgArrow, imgAvatar,
          imgHelp, imgIcon, imgVip, txtTitle, viewStroke);
    }
    // Reports the id of the first failed lookup as a package:id/entry name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
