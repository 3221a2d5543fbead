/*
 * Binds the fragment_login_wechat layout, which has a NestedScrollView root. The inflate overloads
 * inflate the layout without letting the inflater attach it, then call bind. bind checks each
 * required child id in order and throws for the first one that is absent. The root itself also
 * serves as the scrollView field, taken by cast rather than by lookup.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgLinearLayout;

public final class FragmentLoginWechatBinding implements ViewBinding {
  /**
   * Same reference as scrollView; getRoot returns it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BgLinearLayout cardWechat;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final LinearLayout flPassword;

  @NonNull
  public final LinearLayout flRegister;

  @NonNull
  public final LinearLayout llBottomDivide;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtOr;

  @NonNull
  public final TextView txtTitle;

  private FragmentLoginWechatBinding(@NonNull NestedScrollView rootView,
      @NonNull BgLinearLayout cardWechat, @NonNull ConstraintLayout clBottom,
      @NonNull LinearLayout flPassword, @NonNull LinearLayout flRegister,
      @NonNull LinearLayout llBottomDivide, @NonNull NestedScrollView scrollView,
      @NonNull TextView txtMessage, @NonNull TextView txtOr, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.cardWechat = cardWechat;
    this.clBottom = clBottom;
    this.flPassword = flPassword;
    this.flRegister = flRegister;
    this.llBottomDivide = llBottomDivide;
    this.scrollView = scrollView;
    this.txtMessage = txtMessage;
    this.txtOr = txtOr;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWechatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_wechat, parent, false);
    // Attaching after inflation keeps the returned root as the layout's own top view; a null
    // parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWechatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id, so leaving this block through any break tells the code
    // below which view was missing.
    missingId: {
      id = R.id.cardWechat;
      BgLinearLayout cardWechat = ViewBindings.findChildViewById(rootView, id);
      if (cardWechat == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.flPassword;
      LinearLayout flPassword = ViewBindings.findChildViewById(rootView, id);
      if (flPassword == null) {
        break missingId;
      }

      id = R.id.flRegister;
      LinearLayout flRegister = ViewBindings.findChildViewById(rootView, id);
      if (flRegister == null) {
        break missingId;
      }

      id = R.id.llBottomDivide;
      LinearLayout llBottomDivide = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDivide == null) {
        break missingId;
      }

      // The root serves as scrollView, so a root that is not a NestedScrollView throws
      // ClassCastException here rather than the missing-view exception.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtOr;
      TextView txtOr = ViewBindings.findChildViewById(rootView, id);
      if (txtOr == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Several arguments share a type (three LinearLayouts, three TextViews), so the order must
      // follow the constructor's parameters; a swap would compile and bind views to the wrong
      // fields.
      return new FragmentLoginWechatBinding((NestedScrollView) rootView, cardWechat, clBottom,
          flPassword, flRegister, llBottomDivide, scrollView, txtMessage, txtOr, txtTitle);
    }
    // A missing txtOr, for example, ends the lookups there, and the message names txtOr's id even
    // if txtTitle is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
