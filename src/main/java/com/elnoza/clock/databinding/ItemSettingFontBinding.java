/*
 * Binds the item_setting_font layout: a FrameLayout root with one required TextView, txtTimeDummy.
 * inflate builds the tree, and bind resolves that single child by id, failing with its resource
 * name if it is absent.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class ItemSettingFontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtTimeDummy;

  private ItemSettingFontBinding(@NonNull FrameLayout rootView, @NonNull TextView txtTimeDummy) {
    this.rootView = rootView;
    this.txtTimeDummy = txtTimeDummy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingFontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_ attributes become LayoutParams, while attaching
    // stays under the control of attachToParent below.
    View root = inflater.inflate(R.layout.item_setting_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingFontBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // With only one lookup, any missing-view failure here always names txtTimeDummy.
      id = R.id.txtTimeDummy;
      TextView txtTimeDummy = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDummy == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the child lookup
      // has already succeeded.
      return new ItemSettingFontBinding((FrameLayout) rootView, txtTimeDummy);
    }
    // The numeric id is turned into its package:id/entry name so the message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
