/*
 * Binds the views of the layout_vip_status resource to typed fields. The inflate methods build the
 * view tree from that layout and hand its root to bind. bind looks up each required child by
 * resource id and passes all of them, with the root cast to FrameLayout, into the private
 * constructor. Every field is final and set once, so a binding is a fixed set of references into
 * one view tree and holds no other state. Callers either inflate a new tree or call bind on a root
 * they already have; either way, a missing child stops binding with a NullPointerException naming
 * that id.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.PageCoverView;
import com.elnoza.floatingclock.views.background.BgFrameLayout;
import com.elnoza.floatingclock.views.background.BgTextView;
import com.elnoza.image.view.XImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the root plus twenty-seven child references. Instances come only from bind, because the
 * constructor is private.
 */
public final class LayoutVipStatusBinding implements ViewBinding {
  /**
   * The tree's root, exposed through getRoot. bind casts it to FrameLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is non-null once bind returns, because bind never constructs the binding
   * while any lookup came back null. Callers can use these fields without null checks.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clVipPrivilege;

  @NonNull
  public final BgFrameLayout flTop;

  @NonNull
  public final XImageView imgIcon;

  /**
   * The six llPrivilege views are looked up independently, so removing any one of their ids from
   * the layout makes bind fail even if the other five remain.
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
  public final LinearLayout llTermsTop;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final PageCoverView pageCover;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final TextView txtAgreementTop;

  @NonNull
  public final BgTextView txtConfirm;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtPrivacyTop;

  @NonNull
  public final TextView txtUpdate;

  @NonNull
  public final TextView txtVipAgreement;

  @NonNull
  public final TextView txtVipAgreementTop;

  @NonNull
  public final TextView txtVipStatus;

  @NonNull
  public final TextView txtVipType;

  /**
   * Only stores its arguments; all checking happens in bind, its only caller. The parameter order
   * here must match the argument order in bind's return statement, since most parameters share a
   * type and a swap would still compile.
   */
  private LayoutVipStatusBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout clVipPrivilege, @NonNull BgFrameLayout flTop,
      @NonNull XImageView imgIcon, @NonNull LinearLayout llPrivilege1,
      @NonNull LinearLayout llPrivilege2, @NonNull LinearLayout llPrivilege3,
      @NonNull LinearLayout llPrivilege4, @NonNull LinearLayout llPrivilege5,
      @NonNull LinearLayout llPrivilege6, @NonNull LinearLayout llTermsTop,
      @NonNull LinearLayout llTop, @NonNull LinearLayout llUpdate,
      @NonNull PageCoverView pageCover, @NonNull SmartRefreshLayout refresh,
      @NonNull NestedScrollView scrollView, @NonNull TextView txtAgreement,
      @NonNull TextView txtAgreementTop, @NonNull BgTextView txtConfirm,
      @NonNull TextView txtPrivacy, @NonNull TextView txtPrivacyTop, @NonNull TextView txtUpdate,
      @NonNull TextView txtVipAgreement, @NonNull TextView txtVipAgreementTop,
      @NonNull TextView txtVipStatus, @NonNull TextView txtVipType) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clTop = clTop;
    this.clVipPrivilege = clVipPrivilege;
    this.flTop = flTop;
    this.imgIcon = imgIcon;
    this.llPrivilege1 = llPrivilege1;
    this.llPrivilege2 = llPrivilege2;
    this.llPrivilege3 = llPrivilege3;
    this.llPrivilege4 = llPrivilege4;
    this.llPrivilege5 = llPrivilege5;
    this.llPrivilege6 = llPrivilege6;
    this.llTermsTop = llTermsTop;
    this.llTop = llTop;
    this.llUpdate = llUpdate;
    this.pageCover = pageCover;
    this.refresh = refresh;
    this.scrollView = scrollView;
    this.txtAgreement = txtAgreement;
    this.txtAgreementTop = txtAgreementTop;
    this.txtConfirm = txtConfirm;
    this.txtPrivacy = txtPrivacy;
    this.txtPrivacyTop = txtPrivacyTop;
    this.txtUpdate = txtUpdate;
    this.txtVipAgreement = txtVipAgreement;
    this.txtVipAgreementTop = txtVipAgreementTop;
    this.txtVipStatus = txtVipStatus;
    this.txtVipType = txtVipType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static LayoutVipStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not resolved against any
    // container, and the result is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // false. With true, inflate would return the parent instead of the layout's root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.layout_vip_status, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipStatusBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps its resource id for the error message.
    int id;
    // Each lookup in this labeled block writes its resource id to id before searching, and any
    // null result breaks out with id still holding that value. Only the first missing view in this
    // order is reported: if clTop and txtVipType were both absent, the message names clTop.
    missingId: {
      id = R.id.clRoot;
      // findChildViewById searches the subtrees of rootView's children, never rootView itself. Its
      // result is cast to the declared type by the assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.clVipPrivilege;
      ConstraintLayout clVipPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (clVipPrivilege == null) {
        break missingId;
      }

      id = R.id.flTop;
      BgFrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      XImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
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

      id = R.id.llTermsTop;
      LinearLayout llTermsTop = ViewBindings.findChildViewById(rootView, id);
      if (llTermsTop == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.llUpdate;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txtAgreement;
      TextView txtAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreement == null) {
        break missingId;
      }

      id = R.id.txtAgreementTop;
      TextView txtAgreementTop = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreementTop == null) {
        break missingId;
      }

      id = R.id.txtConfirm;
      BgTextView txtConfirm = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirm == null) {
        break missingId;
      }

      id = R.id.txtPrivacy;
      TextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txtPrivacyTop;
      TextView txtPrivacyTop = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyTop == null) {
        break missingId;
      }

      id = R.id.txtUpdate;
      TextView txtUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdate == null) {
        break missingId;
      }

      id = R.id.txtVipAgreement;
      TextView txtVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (txtVipAgreement == null) {
        break missingId;
      }

      id = R.id.txtVipAgreementTop;
      TextView txtVipAgreementTop = ViewBindings.findChildViewById(rootView, id);
      if (txtVipAgreementTop == null) {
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

      // Reached only when all twenty-seven lookups succeeded. The root cast runs after every child
      // check, so a root that is not a FrameLayout fails here with ClassCastException.
      return new LayoutVipStatusBinding((FrameLayout) rootView, clRoot, clTop, clVipPrivilege, flTop,
          imgIcon, llPrivilege1, llPrivilege2, llPrivilege3, llPrivilege4, llPrivilege5,
          llPrivilege6, llTermsTop, llTop, llUpdate, pageCover, refresh, scrollView, txtAgreement,
          txtAgreementTop, txtConfirm, txtPrivacy, txtPrivacyTop, txtUpdate, txtVipAgreement,
          txtVipAgreementTop, txtVipStatus, txtVipType);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and both inflate methods never hand back a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
