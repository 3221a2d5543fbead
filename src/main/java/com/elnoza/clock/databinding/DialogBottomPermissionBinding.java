/*
 * Gives typed access to the permission bottom dialog layout, whose LinearLayout root holds four
 * LinearLayout rows and three TextView labels. inflate builds the layout from its resource and
 * passes the root to bind; bind resolves the seven child views by id, one after another, and
 * returns a binding only when every one exists, otherwise throwing a NullPointerException with the
 * first missing id's name.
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

public final class DialogBottomPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flexButtons;

  @NonNull
  public final LinearLayout llPermissionNecessary;

  @NonNull
  public final LinearLayout llPermissionSetting;

  @NonNull
  public final LinearLayout llPermissionUnnecessary;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtTitleSetting;

  @NonNull
  public final TextView txtTitleUnnecessary;

  /**
   * Only bind calls this, after each view has been found, which keeps every public field non-null.
   */
  private DialogBottomPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flexButtons, @NonNull LinearLayout llPermissionNecessary,
      @NonNull LinearLayout llPermissionSetting, @NonNull LinearLayout llPermissionUnnecessary,
      @NonNull TextView txtCancel, @NonNull TextView txtTitleSetting,
      @NonNull TextView txtTitleUnnecessary) {
    this.rootView = rootView;
    this.flexButtons = flexButtons;
    this.llPermissionNecessary = llPermissionNecessary;
    this.llPermissionSetting = llPermissionSetting;
    this.llPermissionUnnecessary = llPermissionUnnecessary;
    this.txtCancel = txtCancel;
    this.txtTitleSetting = txtTitleSetting;
    this.txtTitleUnnecessary = txtTitleUnnecessary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and takes no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when supplied, only helps build the root's layout parameters; the call returns
    // the layout root itself, which bind needs, and attaching follows by hand. With attachToParent
    // true and parent null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPermissionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups search only below rootView and stop at the first null, leaving id on that view, so
    // the later ids are not checked at all.
    missingId: {
      id = R.id.flexButtons;
      LinearLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.llPermissionNecessary;
      LinearLayout llPermissionNecessary = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionNecessary == null) {
        break missingId;
      }

      id = R.id.llPermissionSetting;
      LinearLayout llPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionSetting == null) {
        break missingId;
      }

      id = R.id.llPermissionUnnecessary;
      LinearLayout llPermissionUnnecessary = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionUnnecessary == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtTitleSetting;
      TextView txtTitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleSetting == null) {
        break missingId;
      }

      id = R.id.txtTitleUnnecessary;
      TextView txtTitleUnnecessary = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleUnnecessary == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root class throws ClassCastException on this cast.
      return new DialogBottomPermissionBinding((LinearLayout) rootView, flexButtons,
          llPermissionNecessary, llPermissionSetting, llPermissionUnnecessary, txtCancel,
          txtTitleSetting, txtTitleUnnecessary);
    }
    // id here is the first missing view in lookup order, for example txtTitleSetting when it and
    // txtTitleUnnecessary are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
