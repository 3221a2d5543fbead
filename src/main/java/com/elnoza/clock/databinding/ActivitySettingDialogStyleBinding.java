/*
 * Binds the activity_setting_dialog_style layout to typed fields using the same steps as the
 * color-settings binding. inflate builds the tree and calls bind, which finds each required child
 * by id in a fixed order and wraps the included toolbar in LayoutToolbarBinding. It then either
 * constructs the object or throws, naming the first id it could not find, so a returned instance
 * has all six fields besides the root set.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.floating.view.FloatingView;

public final class ActivitySettingDialogStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFloatingView;

  @NonNull
  public final FloatingView floatingView;

  @NonNull
  public final ImageView imgDialog;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final View viewClick;

  private ActivitySettingDialogStyleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFloatingView, @NonNull FloatingView floatingView,
      @NonNull ImageView imgDialog, @NonNull RecyclerView rvList, @NonNull LayoutToolbarBinding toolbar,
      @NonNull View viewClick) {
    this.rootView = rootView;
    this.flFloatingView = flFloatingView;
    this.floatingView = floatingView;
    this.imgDialog = imgDialog;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingDialogStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingDialogStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent, if given, only supplies layout parameters,
    // and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_dialog_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingDialogStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup so a break leaves it on the missing view; with
    // flFloatingView present and floatingView absent, the message names floatingView.
    missingId: {
      id = R.id.flFloatingView;
      FrameLayout flFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (flFloatingView == null) {
        break missingId;
      }

      id = R.id.floatingView;
      FloatingView floatingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingView == null) {
        break missingId;
      }

      id = R.id.imgDialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's inner views are handled by LayoutToolbarBinding.bind, and any exception it
      // throws leaves this method before viewClick is looked up.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.viewClick;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new ActivitySettingDialogStyleBinding((LinearLayout) rootView, flFloatingView,
          floatingView, imgDialog, rvList, binding_toolbar, viewClick);
    }
    // Reached only by a break; the resource name of the failing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
