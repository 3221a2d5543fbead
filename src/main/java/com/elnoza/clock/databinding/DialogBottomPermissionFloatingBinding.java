/*
 * Gives typed access to the floating-permission bottom dialog layout, which bind requires to
 * contain a LinearLayout button row and a TextView under a LinearLayout root. inflate builds the
 * view tree and passes its root to bind, which looks up both ids and throws if either is missing.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class DialogBottomPermissionFloatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flexButtons;

  @NonNull
  public final TextView txtCancel;

  private DialogBottomPermissionFloatingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flexButtons, @NonNull TextView txtCancel) {
    this.rootView = rootView;
    this.flexButtons = flexButtons;
    this.txtCancel = txtCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPermissionFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPermissionFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent, since attachToRoot is false; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_bottom_permission_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPermissionFloatingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // flexButtons is checked first, so if both views are missing the exception names flexButtons.
    missingId: {
      id = R.id.flexButtons;
      LinearLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new DialogBottomPermissionFloatingBinding((LinearLayout) rootView, flexButtons,
          txtCancel);
    }
    // Only reached after a break, so getResourceName is called with the id of the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
