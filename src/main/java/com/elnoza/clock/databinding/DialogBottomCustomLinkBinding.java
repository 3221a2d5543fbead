/*
 * Binds the dialog_bottom_custom_link layout to typed fields: two ClearEditText inputs, an
 * ImageView and four TextViews under a LinearLayout root. inflate inflates the layout and hands
 * its root to bind, which finds the seven children by ID in the order the fields are declared.
 * Only when every one is present does it construct the binding; otherwise it throws a
 * NullPointerException naming the first ID that could not be found, so no instance ever holds a
 * null view.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.edittext.ClearEditText;

public final class DialogBottomCustomLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ClearEditText, as imported, so no cast is needed when reading or editing its
   * contents.
   */
  @NonNull
  public final ClearEditText editLink;

  @NonNull
  public final ClearEditText editName;

  @NonNull
  public final ImageView imgLink;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtConfirm;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, leaving bind as the only path to an instance, after every view has been checked for
   * null.
   */
  private DialogBottomCustomLinkBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText editLink, @NonNull ClearEditText editName,
      @NonNull ImageView imgLink, @NonNull TextView txtCancel, @NonNull TextView txtConfirm,
      @NonNull TextView txtMessage, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editLink = editLink;
    this.editName = editName;
    this.imgLink = imgLink;
    this.txtCancel = txtCancel;
    this.txtConfirm = txtConfirm;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCustomLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCustomLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is what gets bound; with attachToParent true it
    // is added to parent just below, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_custom_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout because it is cast on success; its children are searched by
   * ID.
   */
  @NonNull
  public static DialogBottomCustomLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Since id is reassigned before each lookup, a break leaves it at the missing view; e.g. a
    // layout lacking both txtMessage and txtTitle reports txtMessage, because txtTitle is never
    // searched.
    missingId: {
      id = R.id.editLink;
      ClearEditText editLink = ViewBindings.findChildViewById(rootView, id);
      if (editLink == null) {
        break missingId;
      }

      id = R.id.editName;
      ClearEditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.imgLink;
      ImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtConfirm;
      TextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded.
      return new DialogBottomCustomLinkBinding((LinearLayout) rootView, editLink, editName, imgLink,
          txtCancel, txtConfirm, txtMessage, txtTitle);
    }
    // Converts the ID left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
