/*
 * Wraps the item_user_avatar layout: an XImageView avatar and a BgView stroke inside a
 * ConstraintLayout root. Inflate creates the view, optionally attaches it to parent, and passes it
 * to bind. Bind finds both children by id before constructing the object, so callers can use
 * either field without a null check.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.background.BgView;
import com.elnoza.image.view.XImageView;

public final class ItemUserAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XImageView imgAvatar;

  @NonNull
  public final BgView viewStroke;

  private ItemUserAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull XImageView imgAvatar,
      @NonNull BgView viewStroke) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.viewStroke = viewStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the avatar's root view while parent still supplies layout
    // params. The addView below performs any attachment the caller asked for.
    View root = inflater.inflate(R.layout.item_user_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // imgAvatar is checked before viewStroke. If both are missing, the message reports imgAvatar.
    missingId: {
      id = R.id.imgAvatar;
      // The result is cast to XImageView on assignment, so a differently typed view with this id
      // throws ClassCastException.
      XImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.viewStroke;
      BgView viewStroke = ViewBindings.findChildViewById(rootView, id);
      if (viewStroke == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this throws ClassCastException.
      return new ItemUserAvatarBinding((ConstraintLayout) rootView, imgAvatar, viewStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
