/*
 * Binds the activity_snap_up_simulation layout to a LinearLayout root and thirteen typed fields,
 * including the nested toolbar binding. The inflate overloads create the view tree and pass it to
 * bind. bind resolves each id in a fixed sequence and throws on the first one it cannot find. A
 * successful call yields an object whose references stay fixed for its lifetime.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.PageCoverView;

/**
 * Only bind constructs instances, so any binding a caller holds has all thirteen fields resolved.
 */
public final class ActivitySnapUpSimulationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final PageCoverView pageCover;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Wraps the included toolbar layout in its own binding, so its children come from that object
   * rather than from this class.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtAverage;

  @NonNull
  public final TextView txtClear;

  @NonNull
  public final TextView txtCountdown;

  @NonNull
  public final TextView txtDialog;

  @NonNull
  public final TextView txtFastest;

  @NonNull
  public final TextView txtNextTime;

  @NonNull
  public final TextView txtSlowest;

  @NonNull
  public final TextView txtSnapUp;

  /**
   * Performs plain assignments with no checks. bind guarantees every argument is non-null before
   * calling it.
   */
  private ActivitySnapUpSimulationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull LinearLayout llContent,
      @NonNull PageCoverView pageCover, @NonNull RecyclerView rvList,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtAverage,
      @NonNull TextView txtClear, @NonNull TextView txtCountdown, @NonNull TextView txtDialog,
      @NonNull TextView txtFastest, @NonNull TextView txtNextTime, @NonNull TextView txtSlowest,
      @NonNull TextView txtSnapUp) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.llContent = llContent;
    this.pageCover = pageCover;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.txtAverage = txtAverage;
    this.txtClear = txtClear;
    this.txtCountdown = txtCountdown;
    this.txtDialog = txtDialog;
    this.txtFastest = txtFastest;
    this.txtNextTime = txtNextTime;
    this.txtSlowest = txtSlowest;
    this.txtSnapUp = txtSnapUp;
  }

  /**
   * Returns the root typed as LinearLayout instead of View, saving callers a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is not attached anywhere and receives no layout
   * params from a parent.
   */
  @NonNull
  public static ActivitySnapUpSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySnapUpSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root view, which is what
    // bind expects. The optional parent only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_snap_up_simulation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and which contains all thirteen ids below that
   * root.
   */
  @NonNull
  public static ActivitySnapUpSimulationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so after a break it identifies the missing view. Views
    // after the first missing one are never searched.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pageCover;
      PageCoverView pageCover = ViewBindings.findChildViewById(rootView, id);
      if (pageCover == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is found first and only then bound as a LayoutToolbarBinding. Its absence
      // is reported like any other missing id.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtAverage;
      TextView txtAverage = ViewBindings.findChildViewById(rootView, id);
      if (txtAverage == null) {
        break missingId;
      }

      id = R.id.txtClear;
      TextView txtClear = ViewBindings.findChildViewById(rootView, id);
      if (txtClear == null) {
        break missingId;
      }

      id = R.id.txtCountdown;
      TextView txtCountdown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountdown == null) {
        break missingId;
      }

      id = R.id.txtDialog;
      TextView txtDialog = ViewBindings.findChildViewById(rootView, id);
      if (txtDialog == null) {
        break missingId;
      }

      id = R.id.txtFastest;
      TextView txtFastest = ViewBindings.findChildViewById(rootView, id);
      if (txtFastest == null) {
        break missingId;
      }

      id = R.id.txtNextTime;
      TextView txtNextTime = ViewBindings.findChildViewById(rootView, id);
      if (txtNextTime == null) {
        break missingId;
      }

      id = R.id.txtSlowest;
      TextView txtSlowest = ViewBindings.findChildViewById(rootView, id);
      if (txtSlowest == null) {
        break missingId;
      }

      id = R.id.txtSnapUp;
      TextView txtSnapUp = ViewBindings.findChildViewById(rootView, id);
      if (txtSnapUp == null) {
        break missingId;
      }

      // The root cast happens only after all lookups pass. A non-LinearLayout root throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivitySnapUpSimulationBinding((LinearLayout) rootView, clTop, llContent,
          pageCover, rvList, binding_toolbar, txtAverage, txtClear, txtCountdown, txtDialog,
          txtFastest, txtNextTime, txtSlowest, txtSnapUp);
    }
    // Resolves the failed id to its package:id/entry name; for instance, a tree without txtSnapUp
    // yields a name ending in id/txtSnapUp, which then follows the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
