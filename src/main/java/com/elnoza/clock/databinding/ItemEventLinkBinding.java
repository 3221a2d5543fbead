/*
 * Gives typed access to the views of the item_event_link layout under a ConstraintLayout root.
 * Either inflate overload creates the tree and passes it to bind. bind looks up eight descendants
 * by ID in field order and returns a binding only when all exist; otherwise it throws, naming the
 * first missing ID. imgCustom and imgIcon use BgImageView and XImageView from other packages, so
 * the layout must declare those classes for these IDs.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.background.BgImageView;
import com.elnoza.image.view.XImageView;

public final class ItemEventLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a BgImageView or a subclass; another class under this ID makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final BgImageView imgCustom;

  /**
   * Typed as XImageView, so the layout's imgIcon has to be that class or a subclass.
   */
  @NonNull
  public final XImageView imgIcon;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView txtMore;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUrl;

  /**
   * Plain View type, so any view class with this ID is accepted.
   */
  @NonNull
  public final View viewLine;

  private ItemEventLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull BgImageView imgCustom, @NonNull XImageView imgIcon, @NonNull ImageView imgStar,
      @NonNull LinearLayout llTitle, @NonNull TextView txtMore, @NonNull TextView txtTitle,
      @NonNull TextView txtUrl, @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgCustom = imgCustom;
    this.imgIcon = imgIcon;
    this.imgStar = imgStar;
    this.llTitle = llTitle;
    this.txtMore = txtMore;
    this.txtTitle = txtTitle;
    this.txtUrl = txtUrl;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies parent layout params without adding the view;
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventLinkBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, the break skips the constructor and id still holds the ID just
    // tried. For example, a missing txtUrl means imgCustom through txtTitle were found, and the
    // message names id/txtUrl.
    missingId: {
      id = R.id.imgCustom;
      BgImageView imgCustom = ViewBindings.findChildViewById(rootView, id);
      if (imgCustom == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      XImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgStar;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.txtMore;
      TextView txtMore = ViewBindings.findChildViewById(rootView, id);
      if (txtMore == null) {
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

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Casting a root that is not a ConstraintLayout throws ClassCastException.
      return new ItemEventLinkBinding((ConstraintLayout) rootView, imgCustom, imgIcon, imgStar,
          llTitle, txtMore, txtTitle, txtUrl, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
