/*
 * Gives typed access to the views of the layout_widget layout, so callers avoid repeated id
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind resolves
 * each required child id in field order and either returns a binding over all of them or throws,
 * naming the first id it could not find. The root must be a FrameLayout and is exposed both
 * through getRoot and as flFragmentRoot, so both refer to one view. All fields are final and set
 * once, so a binding never changes after bind returns.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class LayoutWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chronometer cmCountdown;

  @NonNull
  public final FrameLayout flFragmentRoot;

  @NonNull
  public final FrameLayout flRefresh;

  @NonNull
  public final FrameLayout flRefreshClick;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgBgImage;

  @NonNull
  public final ImageView imgBgImageLine;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView txtCountdown;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ImageView viewSize;

  @NonNull
  public final ImageView viewSize2;

  /**
   * Private, so instances come only from bind, which passes this constructor only views it has
   * already found; no field ends up null.
   */
  private LayoutWidgetBinding(@NonNull FrameLayout rootView, @NonNull Chronometer cmCountdown,
      @NonNull FrameLayout flFragmentRoot, @NonNull FrameLayout flRefresh,
      @NonNull FrameLayout flRefreshClick, @NonNull FrameLayout flRoot,
      @NonNull ImageView imgBackground, @NonNull ImageView imgBgImage,
      @NonNull ImageView imgBgImageLine, @NonNull ImageView imgRefresh,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop, @NonNull TextView txtCountdown,
      @NonNull TextView txtTime, @NonNull TextView txtTitle, @NonNull ImageView viewSize,
      @NonNull ImageView viewSize2) {
    this.rootView = rootView;
    this.cmCountdown = cmCountdown;
    this.flFragmentRoot = flFragmentRoot;
    this.flRefresh = flRefresh;
    this.flRefreshClick = flRefreshClick;
    this.flRoot = flRoot;
    this.imgBackground = imgBackground;
    this.imgBgImage = imgBgImage;
    this.imgBgImageLine = imgBgImageLine;
    this.imgRefresh = imgRefresh;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.txtCountdown = txtCountdown;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.viewSize = viewSize;
    this.viewSize2 = viewSize2;
  }

  /**
   * Same view as flFragmentRoot; when inflate ran without attaching, the caller must add this view
   * to a parent itself.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params derived from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent;
    // a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_widget, parent, false);
    // Attaching by hand afterwards keeps root pointing at the layout root, which is what bind
    // expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout; throws ClassCastException if the root is not a
   * FrameLayout and NullPointerException if a required id is absent.
   */
  @NonNull
  public static LayoutWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed lookup breaks to one shared error path below while id still holds the id that
    // failed.
    missingId: {
      // Checked before the root cast, so a layout missing cmCountdown reports that id even if its
      // root is not a FrameLayout.
      id = R.id.cmCountdown;
      Chronometer cmCountdown = ViewBindings.findChildViewById(rootView, id);
      if (cmCountdown == null) {
        break missingId;
      }

      // No lookup is needed because flFragmentRoot is the root itself; this cast can only fail
      // with ClassCastException.
      FrameLayout flFragmentRoot = (FrameLayout) rootView;

      id = R.id.flRefresh;
      FrameLayout flRefresh = ViewBindings.findChildViewById(rootView, id);
      if (flRefresh == null) {
        break missingId;
      }

      id = R.id.flRefreshClick;
      FrameLayout flRefreshClick = ViewBindings.findChildViewById(rootView, id);
      if (flRefreshClick == null) {
        break missingId;
      }

      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgBgImage;
      ImageView imgBgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgBgImage == null) {
        break missingId;
      }

      id = R.id.imgBgImageLine;
      ImageView imgBgImageLine = ViewBindings.findChildViewById(rootView, id);
      if (imgBgImageLine == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.txtCountdown;
      TextView txtCountdown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountdown == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewSize;
      ImageView viewSize = ViewBindings.findChildViewById(rootView, id);
      if (viewSize == null) {
        break missingId;
      }

      id = R.id.viewSize2;
      ImageView viewSize2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSize2 == null) {
        break missingId;
      }

      return new LayoutWidgetBinding((FrameLayout) rootView, cmCountdown, flFragmentRoot,
          flRefresh, flRefreshClick, flRoot, imgBackground, imgBgImage, imgBgImageLine, imgRefresh,
          llBottom, llTop, txtCountdown, txtTime, txtTitle, viewSize, viewSize2);
    }
    // Turns the numeric id back into its resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing llTop leaves id at R.id.llTop, so the message ends with the name
    // "id/llTop".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
