/*
 * Gives typed access to the layout_mode_change layout, rooted in a BgConstraintLayout. It holds
 * two plain baseline views, a button frame, an image, a BgTextView, a dot view and an included
 * layout. bind resolves these by id in field order and stops at the first one missing. The
 * included layout is wrapped by LayoutDialogBtnBinding.bind, so its inner views are reached
 * through layoutBtn. Both inflate overloads end in bind.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;
import com.elnoza.floatingclock.views.background.BgTextView;

public final class LayoutModeChangeBinding implements ViewBinding {
  @NonNull
  private final BgConstraintLayout rootView;

  /**
   * 基线
   */
  @NonNull
  public final View baseline;

  /**
   * Typed only as View, like baseline and viewDot, so no widget-specific methods are offered on
   * it.
   */
  @NonNull
  public final View baseline2;

  /**
   * 按钮
   */
  @NonNull
  public final FrameLayout flBtn;

  /**
   * 图标
   */
  @NonNull
  public final ImageView imgAvatar;

  /**
   * Holds the included layout's binding rather than its root View, so its inner views are reached
   * through that binding.
   */
  @NonNull
  public final LayoutDialogBtnBinding layoutBtn;

  /**
   * 提示内容
   */
  @NonNull
  public final BgTextView txtMessage;

  /**
   * 小圆点
   */
  @NonNull
  public final View viewDot;

  private LayoutModeChangeBinding(@NonNull BgConstraintLayout rootView, @NonNull View baseline,
      @NonNull View baseline2, @NonNull FrameLayout flBtn, @NonNull ImageView imgAvatar,
      @NonNull LayoutDialogBtnBinding layoutBtn, @NonNull BgTextView txtMessage,
      @NonNull View viewDot) {
    this.rootView = rootView;
    this.baseline = baseline;
    this.baseline2 = baseline2;
    this.flBtn = flBtn;
    this.imgAvatar = imgAvatar;
    this.layoutBtn = layoutBtn;
    this.txtMessage = txtMessage;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public BgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. A true attachToParent adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_mode_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModeChangeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any lookup returning null breaks to the code after this block, where id names that view. The
    // lookups run in field order, so the first gap wins.
    missingId: {
      id = R.id.baseline;
      View baseline = ViewBindings.findChildViewById(rootView, id);
      if (baseline == null) {
        break missingId;
      }

      id = R.id.baseline2;
      View baseline2 = ViewBindings.findChildViewById(rootView, id);
      if (baseline2 == null) {
        break missingId;
      }

      id = R.id.flBtn;
      FrameLayout flBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBtn == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layoutBtn;
      // The include's root is found as a plain View and checked here. A missing include is
      // therefore reported under R.id.layoutBtn before its nested binding is built.
      View layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }
      // The nested binding is built from the include's root right away, before txtMessage is
      // searched. This method checks only that the root exists.
      LayoutDialogBtnBinding binding_layoutBtn = LayoutDialogBtnBinding.bind(layoutBtn);

      id = R.id.txtMessage;
      BgTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.viewDot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the root to be a
      // BgConstraintLayout.
      return new LayoutModeChangeBinding((BgConstraintLayout) rootView, baseline, baseline2, flBtn,
          imgAvatar, binding_layoutBtn, txtMessage, viewDot);
    }
    // Converts the stored id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
