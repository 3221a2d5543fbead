/*
 * Wraps the inflated activity_speed_test layout so callers reach its views through typed final
 * fields instead of repeated lookups. Both inflate overloads end in bind, and a caller holding an
 * already inflated root can call bind directly. bind looks up every required child, turns the
 * toolbar into a nested binding, and only then calls the private constructor. A missing child
 * makes bind throw rather than return a partly filled object, so each view held by a returned
 * binding is non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.rive.runtime.kotlin.RiveAnimationView;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.CircleProgressBar;

/**
 * Holds one reference per required view of the layout; instances come only from bind because the
 * constructor is private.
 */
public final class ActivitySpeedTestBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to LinearLayout; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clDialRoot;

  @NonNull
  public final FrameLayout flDial;

  @NonNull
  public final RiveAnimationView imgAnimDelay;

  @NonNull
  public final RiveAnimationView imgAnimDownload;

  @NonNull
  public final RiveAnimationView imgAnimUpload;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final LinearLayout llDelay;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A nested binding for the toolbar rather than the toolbar view itself; the toolbar's own views
   * are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtDelay;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtSpeedMbps;

  @NonNull
  public final TextView txtStart;

  @NonNull
  public final TextView txtUpload;

  /**
   * Stores the references without checking them, which is why it stays private: bind calls it only
   * after every lookup has returned non-null.
   */
  private ActivitySpeedTestBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDialRoot, @NonNull FrameLayout flDial,
      @NonNull RiveAnimationView imgAnimDelay, @NonNull RiveAnimationView imgAnimDownload,
      @NonNull RiveAnimationView imgAnimUpload, @NonNull ImageView imgArrow,
      @NonNull LinearLayout llDelay, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llSpeed, @NonNull LinearLayout llTop, @NonNull LinearLayout llUpload,
      @NonNull CircleProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtDelay,
      @NonNull TextView txtDownload, @NonNull TextView txtSpeedMbps, @NonNull TextView txtStart,
      @NonNull TextView txtUpload) {
    this.rootView = rootView;
    this.clDialRoot = clDialRoot;
    this.flDial = flDial;
    this.imgAnimDelay = imgAnimDelay;
    this.imgAnimDownload = imgAnimDownload;
    this.imgAnimUpload = imgAnimUpload;
    this.imgArrow = imgArrow;
    this.llDelay = llDelay;
    this.llDownload = llDownload;
    this.llSpeed = llSpeed;
    this.llTop = llTop;
    this.llUpload = llUpload;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtDelay = txtDelay;
    this.txtDownload = txtDownload;
    this.txtSpeedMbps = txtSpeedMbps;
    this.txtStart = txtStart;
    this.txtUpload = txtUpload;
  }

  /**
   * Returns the exact object bind received, so it is the view to hand to setContentView or to add
   * to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it. Attaching is left to the explicit addView below, which keeps the returned view as the
    // layout root instead of the parent.
    View root = inflater.inflate(R.layout.activity_speed_test, parent, false);
    // If attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from activity_speed_test, wherever it was inflated. The root must
   * be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivitySpeedTestBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names only the
      // first in this list. For example, if flDial and txtUpload are both gone, id is still
      // R.id.flDial when the block is left.
      id = R.id.clDialRoot;
      ConstraintLayout clDialRoot = ViewBindings.findChildViewById(rootView, id);
      if (clDialRoot == null) {
        break missingId;
      }

      id = R.id.flDial;
      FrameLayout flDial = ViewBindings.findChildViewById(rootView, id);
      if (flDial == null) {
        break missingId;
      }

      id = R.id.imgAnimDelay;
      RiveAnimationView imgAnimDelay = ViewBindings.findChildViewById(rootView, id);
      if (imgAnimDelay == null) {
        break missingId;
      }

      id = R.id.imgAnimDownload;
      RiveAnimationView imgAnimDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgAnimDownload == null) {
        break missingId;
      }

      id = R.id.imgAnimUpload;
      RiveAnimationView imgAnimUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgAnimUpload == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.llDelay;
      LinearLayout llDelay = ViewBindings.findChildViewById(rootView, id);
      if (llDelay == null) {
        break missingId;
      }

      id = R.id.llDownload;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.llUpload;
      LinearLayout llUpload = ViewBindings.findChildViewById(rootView, id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Found as a plain View, since only the nested binding built from it is kept.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining text views are checked, so it sits between the lookups in the
      // same fixed order.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtDelay;
      TextView txtDelay = ViewBindings.findChildViewById(rootView, id);
      if (txtDelay == null) {
        break missingId;
      }

      id = R.id.txtDownload;
      TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txtSpeedMbps;
      TextView txtSpeedMbps = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedMbps == null) {
        break missingId;
      }

      id = R.id.txtStart;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.txtUpload;
      TextView txtUpload = ViewBindings.findChildViewById(rootView, id);
      if (txtUpload == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast assumes the root is a
      // LinearLayout.
      return new ActivitySpeedTestBinding((LinearLayout) rootView, clDialRoot, flDial, imgAnimDelay,
          imgAnimDownload, imgAnimUpload, imgArrow, llDelay, llDownload, llSpeed, llTop, llUpload,
          progressBar, scrollView, binding_toolbar, txtDelay, txtDownload, txtSpeedMbps, txtStart,
          txtUpload);
    }
    // Turns the failing ID into its full resource name, one ending in id/txtStart for example, so
    // the message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, because callers rely on bind's non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
