/*
 * Binds the layout_vip_buy layout: a FrameLayout root with thirty-two required descendants, among
 * them ConstraintLayouts, LinearLayouts, ImageViews, TextViews, a RecyclerView, a
 * SmartRefreshLayout, a PageCoverView, an XImageView and a BgTextView. inflate builds the view
 * tree and passes it to bind, which looks up each descendant by ID one after another and gives up
 * at the first that is absent. Only when all thirty-two are found does the private constructor
 * store them, so callers never see a binding with a missing field. The binding holds references
 * only and does not change the views.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.elnoza.floatingclock.views.PageCoverView;
import com.elnoza.floatingclock.views.background.BgTextView;
import com.elnoza.image.view.XImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutVipBuyBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot; it is the view passed to bind, whereas clRoot and flTop
   * are looked up beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by ID among the root's descendants, so it is never the rootView itself.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clVipInfo;

  @NonNull
  public final ConstraintLayout clVipPrivilege;

  @NonNull
  public final ConstraintLayout clVipStatus;

  @NonNull
  public final FrameLayout flTop;

  /**
   * Declared as XImageView, so the view inflated under imgAvatar must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final XImageView imgAvatar;

  @NonNull
  public final ImageView imgBg1;

  @NonNull
  public final ImageView imgBg2;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * llPrivilege1 to llPrivilege6 are six separate required views; each has its own lookup in bind,
   * so removing one from the layout makes bind fail rather than leave a null field.
   */
  @NonNull
  public final LinearLayout llPrivilege1;

  @NonNull
  public final LinearLayout llPrivilege2;

  @NonNull
  public final LinearLayout llPrivilege3;

  @NonNull
  public final LinearLayout llPrivilege4;

  @NonNull
  public final LinearLayout llPrivilege5;

  @NonNull
  public final LinearLayout llPrivilege6;

  @NonNull
  public final PageCoverView pageCover;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final BgTextView txtConfirm;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtPrivilegeTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTypeMessage;

  @NonNull
  public final TextView txtViewAll;

  @NonNull
  public final TextView txtViewAll2;

  @NonNull
  public final TextView txtVipAgreement;

  @NonNull
  public final TextView txtVipStatus;

  @NonNull
  public final TextView txtVipType;

  /**
   * Private, so bind is the only way to build an instance, and bind calls this only after every
   * argument has been checked for null.
   */
  private LayoutVipBuyBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clVipInfo, @NonNull ConstraintLayout clVipPrivilege,
      @NonNull ConstraintLayout clVipStatus, @NonNull FrameLayout flTop,
      @NonNull XImageView imgAvatar, @NonNull ImageView imgBg1, @NonNull ImageView imgBg2,
      @NonNull ImageView imgIcon, @NonNull LinearLayout llBottom, @NonNull LinearLayout llButton,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llPrivilege1,
      @NonNull LinearLayout llPrivilege2, @NonNull LinearLayout llPrivilege3,
      @NonNull LinearLayout llPrivilege4, @NonNull LinearLayout llPrivilege5,
      @NonNull LinearLayout llPrivilege6, @NonNull PageCoverView pageCover,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvList,
      @NonNull TextView txtAgreement, @NonNull BgTextView txtConfirm, @NonNull TextView txtPrivacy,
      @NonNull TextView txtPrivilegeTitle, @NonNull TextView txtTitle,
      @NonNull TextView txtTypeMessage, @NonNull TextView txtViewAll,
      @NonNull TextView txtViewAll2, @NonNull TextView txtVipAgreement,
      @NonNull TextView txtVipStatus, @NonNull TextView txtVipType) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clVipInfo = clVipInfo;
    this.clVipPrivilege = clVipPrivilege;
    this.clVipStatus = clVipStatus;
    this.flTop = flTop;
    this.imgAvatar = imgAvatar;
    this.imgBg1 = imgBg1;
    this.imgBg2 = imgBg2;
    this.imgIcon = imgIcon;
    this.llBottom = llBottom;
    this.llButton = llButton;
    this.llContainer = llContainer;
    this.llPrivilege1 = llPrivilege1;
    this.llPrivilege2 = llPrivilege2;
    this.llPrivilege3 = llPrivilege3;
    this.llPrivilege4 = llPrivilege4;
    this.llPrivilege5 = llPrivilege5;
    this.llPrivilege6 = llPrivilege6;
    this.pageCover = pageCover;
    this.refresh = refresh;
    this.rvList = rvList;
    this.txtAgreement = txtAgreement;
    this.txtConfirm = txtConfirm;
    this.txtPrivacy = txtPrivacy;
    this.txtPrivilegeTitle = txtPrivilegeTitle;
    this.txtTitle = txtTitle;
    this.txtTypeMessage = txtTypeMessage;
    this.txtViewAll = txtViewAll;
    this.txtViewAll2 = txtViewAll2;
    this.txtVipAgreement = txtVipAgreement;
    this.txtVipStatus = txtVipStatus;
    this.txtVipType = txtVipType;
  }

  /**
   * Returns the same FrameLayout that bind received, which inflate may already have added to a
   * parent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams for the root, and nothing
   * is attached; the caller adds getRoot wherever it is needed.
   */
  @NonNull
  public static LayoutVipBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout's
    // root rather than the parent; the parent then gets the root through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_vip_buy, parent, false);
    // The view is added after inflation has finished but before bind runs, so a bind failure can
    // leave the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipBuyBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be named in the error.
    int id;
    // Lookups run in the order of the fields, and each stores its ID in id first; a break jumps
    // past the return to the throw, carrying the ID of the view that was not found.
    missingId: {
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.clVipInfo;
      ConstraintLayout clVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (clVipInfo == null) {
        break missingId;
      }

      id = R.id.clVipPrivilege;
      ConstraintLayout clVipPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (clVipPrivilege == null) {
        break missingId;
      }

      id = R.id.clVipStatus;
      ConstraintLayout clVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (clVipStatus == null) {
        break missingId;
      }

      id = R.id.flTop;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this ID but another class throws ClassCastException, not the missing-view error.
      XImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBg1;
      ImageView imgBg1 = ViewBindings.findChildViewById(rootView, id);
      if (imgBg1 == null) {
        break missingId;
      }

      id = R.id.imgBg2;
      ImageView imgBg2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBg2 == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llPrivilege1;
      LinearLayout llPrivilege1 = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilege1 == null) {
        break missingId;
      }

      id = R.id.llPrivilege2;
      LinearLayout llPrivilege2 = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilege2 == null) {
        break missingId;
      }

      id = R.id.llPrivilege3;
      LinearLayout llPrivilege3 = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilege3 == null) {
        break missingId;
      }

      id = R.id.llPrivilege4;
      LinearLayout llPrivilege4 = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilege4 == null) {
        break missingId;
      }

      id = R.id.llPrivilege5;
      LinearLayout llPrivilege5 = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilege5 == null) {
        break missingId;
      }

      id = R.id.llPrivilege6;
      LinearLayout llPrivilege6 = ViewBindings.findChildViewById(rootView, id);
      if (llPrivilege6 == null) {
        break missingId;
      }

      id = R.id.pageCover;
      PageCoverView pageCover = ViewBindings.findChildViewById(rootView, id);
      if (pageCover == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      // The RecyclerView is only found here; bind sets no adapter or layout manager on it.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.txtAgreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
        break missingId;
      }

      id = R.id.txtConfirm;
      // BgTextView is checked like the plain TextViews; only its declared type differs, and the
      // same class rule as for imgAvatar applies.
      BgTextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      TextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txtPrivilegeTitle;
      TextView txtPrivilegeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivilegeTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTypeMessage;
      TextView txtTypeMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeMessage == null) {
        break missingId;
      }

      id = R.id.txtViewAll;
      TextView txtViewAll = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAll == null) {
        break missingId;
      }

      id = R.id.txtViewAll2;
      TextView txtViewAll2 = ViewBindings.findChildViewById(rootView, id);
      if (txtViewAll2 == null) {
        break missingId;
      }

      id = R.id.txtVipAgreement;
      TextView txtVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtVipAgreement == null) {
        break missingId;
      }

      id = R.id.txtVipStatus;
      TextView txtVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtVipStatus == null) {
        break missingId;
      }

      id = R.id.txtVipType;
      TextView txtVipType = ViewBindings.findChildViewById(rootView, id);
      if (txtVipType == null) {
        break missingId;
      }

      // Reached only after all thirty-two lookups returned non-null; the root cast needs the
      // layout's root to be a FrameLayout, else ClassCastException.
      return new LayoutVipBuyBinding((FrameLayout) rootView, clRoot, clVipInfo, clVipPrivilege,
          clVipStatus, flTop, imgAvatar, imgBg1, imgBg2, imgIcon, llBottom, llButton, llContainer,
          llPrivilege1, llPrivilege2, llPrivilege3, llPrivilege4, llPrivilege5, llPrivilege6,
          pageCover, refresh, rvList, txtAgreement, txtConfirm, txtPrivacy, txtPrivilegeTitle,
          txtTitle, txtTypeMessage, txtViewAll, txtViewAll2, txtVipAgreement, txtVipStatus,
          txtVipType);
    }
    // Only the first missing view in lookup order is reported: if both llPrivilege3 and txtVipType
    // were absent, the break after llPrivilege3 leaves id at R.id.llPrivilege3, and the message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
