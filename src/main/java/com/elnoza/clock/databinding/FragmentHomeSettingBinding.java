/*
 * Holds typed references to the views of the fragment_home_setting layout, so callers can reach
 * them without doing their own lookups. Callers either use an inflate overload, which inflates the
 * layout and hands the root to bind, or call bind directly on a view tree they already have. bind
 * looks up each required child by id in a fixed order. It stops at the first one it cannot find
 * and throws; otherwise it passes all of them to the private constructor. An instance therefore
 * exists only when every view field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;
import com.elnoza.image.view.XImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeSettingBinding implements ViewBinding {
  /**
   * The view that was handed to bind, cast to ConstraintLayout; getRoot returns it, giving callers
   * the top of the inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final BgConstraintLayout clUser;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final XImageView imgUserIcon;

  @NonNull
  public final ImageView imgUserInfoArrow;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtBadge;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtUserInfo;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtVipCenter;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it only
   * stores the references it is given.
   */
  private FragmentHomeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull BgConstraintLayout clUser,
      @NonNull ImageView imgSetting, @NonNull XImageView imgUserIcon,
      @NonNull ImageView imgUserInfoArrow, @NonNull LinearLayout llArrow,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList, @NonNull TextView txtBadge,
      @NonNull TextView txtTitle, @NonNull TextView txtUserInfo, @NonNull TextView txtUserName,
      @NonNull TextView txtVipCenter) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.clUser = clUser;
    this.imgSetting = imgSetting;
    this.imgUserIcon = imgUserIcon;
    this.imgUserInfoArrow = imgUserInfoArrow;
    this.llArrow = llArrow;
    this.refresh = refresh;
    this.rvList = rvList;
    this.txtBadge = txtBadge;
    this.txtTitle = txtTitle;
    this.txtUserInfo = txtUserInfo;
    this.txtUserName = txtUserName;
    this.txtVipCenter = txtVipCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root from the XML's layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false here, so the inflater returns the layout's own root rather than the parent,
    // and attaching is left to the lines below.
    View root = inflater.inflate(R.layout.fragment_home_setting, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSettingBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so that when a lookup fails and the block is left, id still
    // holds the resource id of the missing view.
    int id;
    // Any break out of this labeled block skips the return and reaches the throw below. Lookups
    // run in the listed order, so only the first missing view is reported: with clTop present and
    // clUser absent, the message names clUser even if later views are also absent.
    missingId: {
      id = R.id.clTop;
      // findChildViewById searches below rootView and returns null when no descendant has this id.
      // A view found under the id but of another type would instead fail with ClassCastException
      // on the assignment.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.clUser;
      BgConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.imgUserIcon;
      XImageView imgUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgUserIcon == null) {
        break missingId;
      }

      id = R.id.imgUserInfoArrow;
      ImageView imgUserInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgUserInfoArrow == null) {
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

      id = R.id.txtBadge;
      TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtUserInfo;
      TextView txtUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtUserInfo == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtVipCenter;
      TextView txtVipCenter = ViewBindings.findChildViewById(rootView, id);
      if (txtVipCenter == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type throws
      // ClassCastException after all lookups have passed, not the missing-view message.
      return new FragmentHomeSettingBinding((ConstraintLayout) rootView, clTop, clUser, imgSetting,
          imgUserIcon, imgUserInfoArrow, llArrow, refresh, rvList, txtBadge, txtTitle, txtUserInfo,
          txtUserName, txtVipCenter);
    }
    // getResourceName turns the failing numeric id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
