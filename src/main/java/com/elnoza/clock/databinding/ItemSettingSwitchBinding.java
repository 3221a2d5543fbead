/*
 * Turns the item_setting_switch layout into one object with a typed field for each required view.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind looks up
 * each child by id and either builds the binding or throws, naming the first id it could not find.
 * The root also serves as clItemRoot, so that field and getRoot return the same object. Every
 * field is final, so a binding always points at the views it was built with.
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
import com.elnoza.floatingclock.views.SwitchView;

public final class ItemSettingSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind casts the root view to fill this field, so it is the same instance
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clItemRoot;

  @NonNull
  public final ImageView imgHelp;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final SwitchView switchView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewClick;

  private ItemSettingSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemRoot, @NonNull ImageView imgHelp, @NonNull ImageView imgIcon,
      @NonNull ImageView imgVip, @NonNull SwitchView switchView, @NonNull TextView txtTitle,
      @NonNull View viewClick) {
    this.rootView = rootView;
    this.clItemRoot = clItemRoot;
    this.imgHelp = imgHelp;
    this.imgIcon = imgIcon;
    this.imgVip = imgVip;
    this.switchView = switchView;
    this.txtTitle = txtTitle;
    this.viewClick = viewClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so the parent only supplies layout
   * params for the root; the root is then added by hand. When attachToParent is true, parent must
   * be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, and this cast runs before any child lookup, so a root
      // of another type fails with a ClassCastException instead of the missing-view message.
      ConstraintLayout clItemRoot = (ConstraintLayout) rootView;

      // Lookups run in a fixed order and stop at the first miss. For example, if imgHelp is found
      // but imgIcon is not, id still holds R.id.imgIcon at the break, so the message names imgIcon
      // and the later views are never searched.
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

      id = R.id.switchView;
      SwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewClick;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      return new ItemSettingSwitchBinding((ConstraintLayout) rootView, clItemRoot, imgHelp, imgIcon,
          imgVip, switchView, txtTitle, viewClick);
    }
    // getResourceName gives the qualified package:type/entry name, which is appended to the
    // message; every missing view ends in this same NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
