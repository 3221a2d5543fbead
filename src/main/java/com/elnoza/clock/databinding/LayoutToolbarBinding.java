/*
 * Binds the layout_toolbar layout, whose root is an AndroidX Toolbar holding five child views:
 * three TextViews and two ImageViews. inflate builds the tree and calls bind. bind looks up the
 * five children by ID in a fixed order, reuses the root as the toolbar field, and only then
 * constructs the binding, so every public field refers to a view that exists. A missing child
 * stops the bind with a NullPointerException carrying that child's resource name.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView btnRight2;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView btnRight,
      @NonNull TextView btnRight2, @NonNull ImageView imgClose, @NonNull ImageView imgRight,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.btnRight2 = btnRight2;
    this.imgClose = imgClose;
    this.imgRight = imgRight;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no LayoutParams from a
    // parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here; attachToParent true with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnRight;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnRight2;
      TextView btnRight2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRight2 == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      // toolbar and rootView are the same Toolbar; the cast needs the layout's root to be a
      // Toolbar, or a ClassCastException replaces the usual missing-view error.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new LayoutToolbarBinding((Toolbar) rootView, btnRight, btnRight2, imgClose, imgRight,
          toolbar, toolbarTitle);
    }
    // Only the first absent view in lookup order is named: if both btnRight2 and toolbarTitle were
    // missing, id would still hold R.id.btnRight2 when the break happens.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
