/*
 * Binds the dialog_bottom_avatar layout, whose root is a ConstraintLayout, to typed fields for an
 * ImageView, a RecyclerView and two TextViews. inflate produces the view tree and bind resolves
 * the four children by ID in the order imgVip, rvAvatar, txtComplete, txtTitle. A binding is
 * returned only when all four are found; otherwise bind stops at the first gap and throws a
 * NullPointerException carrying that ID's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;


public final class DialogBottomAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TextView txtComplete;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes views that bind has already checked for null.
   */
  private DialogBottomAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgVip,
      @NonNull RecyclerView rvAvatar, @NonNull TextView txtComplete, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgVip = imgVip;
    this.rvAvatar = rvAvatar;
    this.txtComplete = txtComplete;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; when attachToParent is true the
    // root is added to parent on the next line, which then must be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a ConstraintLayout, since it is cast on success, and the children are
   * searched for beneath it.
   */
  @NonNull
  public static DialogBottomAvatarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup, so on break it holds the first missing ID; e.g. a missing
    // txtComplete is reported even if txtTitle is missing too, since txtTitle is never searched.
    missingId: {
      id = R.id.imgVip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.rvAvatar;
      RecyclerView rvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.txtComplete;
      TextView txtComplete = ViewBindings.findChildViewById(rootView, id);
      if (txtComplete == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new DialogBottomAvatarBinding((ConstraintLayout) rootView, imgVip, rvAvatar,
          txtComplete, txtTitle);
    }
    // Only reached through a break; converts the ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
