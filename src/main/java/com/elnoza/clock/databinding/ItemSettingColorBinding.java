package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class ItemSettingColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View viewAlpha;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final View viewForeground;

  @NonNull
  public final TextView txtTimeDummy1;

  @NonNull
  public final TextView txtTimeDummy2;

  @NonNull
  public final ImageView imgSelected;

  private ItemSettingColorBinding(@NonNull FrameLayout rootView, @NonNull View viewAlpha, @NonNull View viewBackground, @NonNull View viewForeground, @NonNull TextView txtTimeDummy1, @NonNull TextView txtTimeDummy2, @NonNull ImageView imgSelected) {
    this.rootView = rootView;
    this.viewAlpha = viewAlpha;
    this.viewBackground = viewBackground;
    this.viewForeground = viewForeground;
    this.txtTimeDummy1 = txtTimeDummy1;
    this.txtTimeDummy2 = txtTimeDummy2;
    this.imgSelected = imgSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingColorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.viewAlpha;
      View viewAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewAlpha == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.viewForeground;
      View viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      id = R.id.txtTimeDummy1;
      TextView txtTimeDummy1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDummy1 == null) {
        break missingId;
      }

      id = R.id.txtTimeDummy2;
      TextView txtTimeDummy2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDummy2 == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      return new ItemSettingColorBinding((FrameLayout) rootView, viewAlpha, viewBackground, viewForeground, txtTimeDummy1, txtTimeDummy2, imgSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
