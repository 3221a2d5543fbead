/*
 * Binds the layout_refresh layout, whose LinearLayout root holds a RiveAnimationView and a
 * TextView that are found by ID. inflate builds the tree and hands it to bind, which checks both
 * children and fails with a NullPointerException naming the first one missing. The root itself is
 * exposed both through getRoot and as refreshRefresh.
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

import app.rive.runtime.kotlin.RiveAnimationView;

import com.elnoza.clock.R;

public final class LayoutRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RiveAnimationView imgLoading;

  @NonNull
  public final LinearLayout refreshRefresh;

  @NonNull
  public final TextView txtRefreshLoading;

  private LayoutRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull RiveAnimationView imgLoading, @NonNull LinearLayout refreshRefresh,
      @NonNull TextView txtRefreshLoading) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.refreshRefresh = refreshRefresh;
    this.txtRefreshLoading = txtRefreshLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_refresh, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.imgLoading;
      RiveAnimationView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      // refreshRefresh is the root, not a child, so no lookup or null check is made and id is left
      // unchanged; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout refreshRefresh = (LinearLayout) rootView;

      id = R.id.txtRefreshLoading;
      TextView txtRefreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtRefreshLoading == null) {
        break missingId;
      }

      return new LayoutRefreshBinding((LinearLayout) rootView, imgLoading, refreshRefresh,
          txtRefreshLoading);
    }
    // Example: if imgLoading is present but txtRefreshLoading is not, id still holds
    // R.id.txtRefreshLoading and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
