/*
 * Gives typed access to the views of the layout_widget_empty_8 layout. inflate builds the tree
 * without attaching, optionally adds it to the parent, then calls bind. bind resolves fourteen
 * child ids in field order and either builds the unchanging binding or throws, naming the first id
 * it could not find. The root FrameLayout also serves as flFragmentRoot. Unlike
 * LayoutWidgetBinding and LayoutWidgetEmptyBinding, flRoot here is a RelativeLayout, so code
 * written against a FrameLayout flRoot cannot use this field unchanged.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class LayoutWidgetEmpty8Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flDashTop;

  @NonNull
  public final FrameLayout flFragmentRoot;

  @NonNull
  public final FrameLayout flImgTop1;

  @NonNull
  public final FrameLayout flImgTop2;

  @NonNull
  public final FrameLayout flRefresh;

  @NonNull
  public final FrameLayout flRefreshClick;

  @NonNull
  public final RelativeLayout flRoot;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgDash;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final LinearLayout llTop;

  /**
   * A TextClock shows the current time and keeps it up to date by itself, unlike the plain
   * TextView txtTime in LayoutWidgetBinding.
   */
  @NonNull
  public final TextClock txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView viewSize;

  @NonNull
  public final ImageView viewSize2;

  /**
   * Reached only from bind after every view was found, so each argument is non-null.
   */
  private LayoutWidgetEmpty8Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout flDashTop,
      @NonNull FrameLayout flFragmentRoot, @NonNull FrameLayout flImgTop1,
      @NonNull FrameLayout flImgTop2, @NonNull FrameLayout flRefresh,
      @NonNull FrameLayout flRefreshClick, @NonNull RelativeLayout flRoot,
      @NonNull ImageView imgBackground, @NonNull ImageView imgDash, @NonNull ImageView imgRefresh,
      @NonNull LinearLayout llTop, @NonNull TextClock txtTime, @NonNull TextView txtTitle,
      @NonNull ImageView viewSize, @NonNull ImageView viewSize2) {
    this.rootView = rootView;
    this.flDashTop = flDashTop;
    this.flFragmentRoot = flFragmentRoot;
    this.flImgTop1 = flImgTop1;
    this.flImgTop2 = flImgTop2;
    this.flRefresh = flRefresh;
    this.flRefreshClick = flRefreshClick;
    this.flRoot = flRoot;
    this.imgBackground = imgBackground;
    this.imgDash = imgDash;
    this.imgRefresh = imgRefresh;
    this.llTop = llTop;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.viewSize = viewSize;
    this.viewSize2 = viewSize2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetEmpty8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutWidgetEmpty8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; a given parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.layout_widget_empty_8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetEmpty8Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out here with id still holding the id that was not found.
    missingId: {
      // Looked up before the root cast, so a missing flDashTop is reported even when the root is
      // not a FrameLayout.
      id = R.id.flDashTop;
      FrameLayout flDashTop = ViewBindings.findChildViewById(rootView, id);
      if (flDashTop == null) {
        break missingId;
      }

      // The root itself, not a child, so no lookup; a root of another type throws
      // ClassCastException here.
      FrameLayout flFragmentRoot = (FrameLayout) rootView;

      id = R.id.flImgTop1;
      FrameLayout flImgTop1 = ViewBindings.findChildViewById(rootView, id);
      if (flImgTop1 == null) {
        break missingId;
      }

      id = R.id.flImgTop2;
      FrameLayout flImgTop2 = ViewBindings.findChildViewById(rootView, id);
      if (flImgTop2 == null) {
        break missingId;
      }

      id = R.id.flRefresh;
      FrameLayout flRefresh = ViewBindings.findChildViewById(rootView, id);
      if (flRefresh == null) {
        break missingId;
      }

      id = R.id.flRefreshClick;
      FrameLayout flRefreshClick = ViewBindings.findChildViewById(rootView, id);
      if (flRefreshClick == null) {
        break missingId;
      }

      id = R.id.flRoot;
      // The generic result is cast to RelativeLayout, so a layout whose flRoot is another class
      // throws ClassCastException here rather than returning null.
      RelativeLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgDash;
      ImageView imgDash = ViewBindings.findChildViewById(rootView, id);
      if (imgDash == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextClock txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewSize;
      ImageView viewSize = ViewBindings.findChildViewById(rootView, id);
      if (viewSize == null) {
        break missingId;
      }

      id = R.id.viewSize2;
      ImageView viewSize2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSize2 == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so getRoot and flFragmentRoot return
      // the same object.
      return new LayoutWidgetEmpty8Binding((FrameLayout) rootView, flDashTop, flFragmentRoot,
          flImgTop1, flImgTop2, flRefresh, flRefreshClick, flRoot, imgBackground, imgDash,
          imgRefresh, llTop, txtTime, txtTitle, viewSize, viewSize2);
    }
    // For example, if flImgTop2 is absent, id is R.id.flImgTop2 and its package:type/entry name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
