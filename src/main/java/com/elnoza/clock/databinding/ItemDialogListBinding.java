/*
 * Exposes the views of the item_dialog_list layout as final fields. inflate builds the tree under
 * an optional parent and passes its ConstraintLayout root to bind. bind looks up five descendants
 * by ID in field order and constructs the binding only when each one is found. On the first absent
 * ID, bind throws with that ID's resource name rather than returning a partly filled binding.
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


public final class ItemDialogListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final TextView txtItem;

  /**
   * Declared as plain View, so the lookup accepts any view type with this ID.
   */
  @NonNull
  public final View viewLine;

  private ItemDialogListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgIcon, @NonNull ImageView imgVip, @NonNull TextView txtItem,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgIcon = imgIcon;
    this.imgVip = imgVip;
    this.txtItem = txtItem;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attaching is done below and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and reaches the throw, with id
    // holding the lookup that failed, e.g. a missing imgVip yields a message naming id/imgVip.
    missingId: {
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

      id = R.id.imgVip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.txtItem;
      TextView txtItem = ViewBindings.findChildViewById(rootView, id);
      if (txtItem == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemDialogListBinding((ConstraintLayout) rootView, imgCheck, imgIcon, imgVip,
          txtItem, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
