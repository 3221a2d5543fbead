/*
 * Gives typed access to the energy-permission bottom dialog layout: a ConstraintLayout image area,
 * a LinearLayout button row and two TextView labels under a LinearLayout root. inflate produces
 * the view tree and bind resolves those four children by id, returning a binding or throwing with
 * the name of the first one missing.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class DialogBottomPermissionEnergyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final LinearLayout flexButtons;

  @NonNull
  public final TextView txtGo;

  @NonNull
  public final TextView txtMessage;

  /**
   * Private; bind is the only caller and passes it views already checked for null.
   */
  private DialogBottomPermissionEnergyBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clImage, @NonNull LinearLayout flexButtons,
      @NonNull TextView txtGo, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.clImage = clImage;
    this.flexButtons = flexButtons;
    this.txtGo = txtGo;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPermissionEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPermissionEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own LinearLayout root; attaching is done
    // afterwards only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_permission_energy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPermissionEnergyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Checks run in this order and stop at the first null, so with txtGo and txtMessage both
    // missing the error names txtGo.
    missingId: {
      id = R.id.clImage;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.flexButtons;
      LinearLayout flexButtons = ViewBindings.findChildViewById(rootView, id);
      if (flexButtons == null) {
        break missingId;
      }

      id = R.id.txtGo;
      TextView txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, otherwise ClassCastException is thrown.
      return new DialogBottomPermissionEnergyBinding((LinearLayout) rootView, clImage, flexButtons,
          txtGo, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
