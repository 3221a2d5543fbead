/*
 * Gives typed access to the views of the item_change_icon layout. Both inflate overloads build the
 * view tree and pass its root to bind. bind checks that each required child exists, then stores
 * the views in final fields. bind needs a ConstraintLayout root, and that root is also returned as
 * clEventCard, so the two references name one object.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;


public final class ItemChangeIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind casts the root itself, so this is the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clEventCard;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgIcon;

  private ItemChangeIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEventCard, @NonNull ImageView imgCheck,
      @NonNull ImageView imgIcon) {
    this.rootView = rootView;
    this.clEventCard = clEventCard;
    this.imgCheck = imgCheck;
    this.imgIcon = imgIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but the view is added separately below;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_change_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeIconBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past this block with id still set to the view just sought, so the
    // message names the first missing one, e.g. a missing imgIcon gives a name ending in
    // id/imgIcon.
    missingId: {
      ConstraintLayout clEventCard = (ConstraintLayout) rootView;

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      return new ItemChangeIconBinding((ConstraintLayout) rootView, clEventCard, imgCheck,
          imgIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
