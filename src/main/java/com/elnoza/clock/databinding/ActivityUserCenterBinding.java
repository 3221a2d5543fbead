/*
 * Holds typed references to the views of the activity_user_center layout so callers need no
 * repeated lookups. Callers get an instance from either inflate overload, which inflates the
 * layout and hands its root to bind, or by calling bind on a root that is already inflated. bind
 * finds each required child by ID in a fixed order, wraps the toolbar child in its own
 * LayoutToolbarBinding, and passes everything to the private constructor. If any child is absent
 * it throws a NullPointerException naming that ID rather than returning a partial binding, and
 * since every field is final an instance keeps the same views for its whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.background.BgConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityUserCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BgConstraintLayout clUser;

  @NonNull
  public final ImageView imgUserInfoArrow;

  @NonNull
  public final ImageView imgVipLogo;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Holds a nested binding built by bind from the toolbar child, not the view itself, so the
   * toolbar's own views are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtLogout;

  @NonNull
  public final TextView txtVipCenter;

  @NonNull
  public final TextView txtVipInfo;

  @NonNull
  public final TextView txtVipType;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityUserCenterBinding(@NonNull LinearLayout rootView,
      @NonNull BgConstraintLayout clUser, @NonNull ImageView imgUserInfoArrow,
      @NonNull ImageView imgVipLogo, @NonNull LinearLayout llArrow,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtLogout,
      @NonNull TextView txtVipCenter, @NonNull TextView txtVipInfo, @NonNull TextView txtVipType) {
    this.rootView = rootView;
    this.clUser = clUser;
    this.imgUserInfoArrow = imgUserInfoArrow;
    this.imgVipLogo = imgVipLogo;
    this.llArrow = llArrow;
    this.refresh = refresh;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.txtLogout = txtLogout;
    this.txtVipCenter = txtVipCenter;
    this.txtVipInfo = txtVipInfo;
    this.txtVipType = txtVipType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with true it would return parent instead of the
    // layout root, so attaching is done by hand below, while passing parent still lets it build
    // matching layout params.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_user_center and a LinearLayout, since it is cast to that
   * type on success.
   */
  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step stores the ID before its lookup, so on break id names exactly the missing view;
    // e.g. if clUser is found but imgUserInfoArrow is not, the message names imgUserInfoArrow and
    // the later nine views are never searched.
    missingId: {
      id = R.id.clUser;
      BgConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.imgUserInfoArrow;
      ImageView imgUserInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgUserInfoArrow == null) {
        break missingId;
      }

      id = R.id.imgVipLogo;
      ImageView imgVipLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgVipLogo == null) {
        break missingId;
      }

      id = R.id.llArrow;
      LinearLayout llArrow = ViewBindings.findChildViewById(rootView, id);
      if (llArrow == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View and handed to LayoutToolbarBinding.bind, which supplies the typed
      // toolbar field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtLogout;
      TextView txtLogout = ViewBindings.findChildViewById(rootView, id);
      if (txtLogout == null) {
        break missingId;
      }

      id = R.id.txtVipCenter;
      TextView txtVipCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtVipCenter == null) {
        break missingId;
      }

      id = R.id.txtVipInfo;
      TextView txtVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtVipInfo == null) {
        break missingId;
      }

      id = R.id.txtVipType;
      TextView txtVipType = ViewBindings.findChildViewById(rootView, id);
      if (txtVipType == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups succeeded.
      return new ActivityUserCenterBinding((LinearLayout) rootView, clUser, imgUserInfoArrow,
          imgVipLogo, llArrow, refresh, rvList, binding_toolbar, txtLogout, txtVipCenter,
          txtVipInfo, txtVipType);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its full resource name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
