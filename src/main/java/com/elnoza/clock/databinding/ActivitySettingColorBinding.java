/*
 * Ties the views of the activity_setting_color layout to typed fields so callers can reach them
 * without repeated lookups. The two inflate methods build the view tree from the layout and hand
 * its root to bind. bind looks up each required child by id, wraps the two included sub-layouts in
 * their own bindings, and passes everything to the private constructor. If any required id is
 * absent, bind throws instead of returning a partly filled object, so every field of a returned
 * instance refers to a view. getRoot then gives back the root LinearLayout.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.floating.view.FloatingView;

public final class ActivitySettingColorBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it received to LinearLayout, so this is the same
   * object the caller passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardBackground;

  @NonNull
  public final CardView cardFloating;

  @NonNull
  public final ConstraintLayout clColorCustom;

  @NonNull
  public final FrameLayout flColorBackground;

  @NonNull
  public final ConstraintLayout flColorCustom;

  @NonNull
  public final FrameLayout flColorMilli;

  @NonNull
  public final FrameLayout flColorText;

  @NonNull
  public final FrameLayout flCustomColor;

  @NonNull
  public final FrameLayout flList;

  @NonNull
  public final FloatingView floatingView;

  @NonNull
  public final ImageView imgColorMilli;

  @NonNull
  public final ImageView imgColorText;

  @NonNull
  public final ImageView imgDialog;

  /**
   * Binding for the included item layout, built by ItemSettingColorBinding.bind from the view with
   * id layoutCustomColor, so that layout's own children are reached through this object rather
   * than through fields here.
   */
  @NonNull
  public final ItemSettingColorBinding layoutCustomColor;

  @NonNull
  public final LinearLayout llColorCustom;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Binding for the included toolbar layout, built the same way from the view with id toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtColorBackground;

  @NonNull
  public final TextView txtColorMilli;

  @NonNull
  public final TextView txtColorSimilar;

  @NonNull
  public final TextView txtColorText;

  @NonNull
  public final TextView txtDefault;

  @NonNull
  public final View viewBackgroundAlpha;

  @NonNull
  public final View viewClick;

  @NonNull
  public final View viewColorBackground;

  @NonNull
  public final View viewColorBackgroundBg;

  @NonNull
  public final View viewColorMilliBg;

  @NonNull
  public final View viewColorTextBg;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * none of these arguments is null; the constructor only stores them.
   */
  private ActivitySettingColorBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardBackground, @NonNull CardView cardFloating,
      @NonNull ConstraintLayout clColorCustom, @NonNull FrameLayout flColorBackground,
      @NonNull ConstraintLayout flColorCustom, @NonNull FrameLayout flColorMilli,
      @NonNull FrameLayout flColorText, @NonNull FrameLayout flCustomColor,
      @NonNull FrameLayout flList, @NonNull FloatingView floatingView,
      @NonNull ImageView imgColorMilli, @NonNull ImageView imgColorText, @NonNull ImageView imgDialog,
      @NonNull ItemSettingColorBinding layoutCustomColor, @NonNull LinearLayout llColorCustom,
      @NonNull RecyclerView rvList, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView txtColorBackground, @NonNull TextView txtColorMilli,
      @NonNull TextView txtColorSimilar, @NonNull TextView txtColorText,
      @NonNull TextView txtDefault, @NonNull View viewBackgroundAlpha, @NonNull View viewClick,
      @NonNull View viewColorBackground, @NonNull View viewColorBackgroundBg,
      @NonNull View viewColorMilliBg, @NonNull View viewColorTextBg) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.cardFloating = cardFloating;
    this.clColorCustom = clColorCustom;
    this.flColorBackground = flColorBackground;
    this.flColorCustom = flColorCustom;
    this.flColorMilli = flColorMilli;
    this.flColorText = flColorText;
    this.flCustomColor = flCustomColor;
    this.flList = flList;
    this.floatingView = floatingView;
    this.imgColorMilli = imgColorMilli;
    this.imgColorText = imgColorText;
    this.imgDialog = imgDialog;
    this.layoutCustomColor = layoutCustomColor;
    this.llColorCustom = llColorCustom;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.txtColorBackground = txtColorBackground;
    this.txtColorMilli = txtColorMilli;
    this.txtColorSimilar = txtColorSimilar;
    this.txtColorText = txtColorText;
    this.txtDefault = txtDefault;
    this.viewBackgroundAlpha = viewBackgroundAlpha;
    this.viewClick = viewClick;
    this.viewColorBackground = viewColorBackground;
    this.viewColorBackgroundBg = viewColorBackgroundBg;
    this.viewColorMilliBg = viewColorMilliBg;
    this.viewColorTextBg = viewColorTextBg;
  }

  /**
   * Returns the root stored at construction; no lookup happens here.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root is built without a container and any
   * layout parameters it needs come from wherever the caller later adds it.
   */
  @NonNull
  public static ActivitySettingColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when a parent is given it is used only so the
    // root's layout parameters are generated for it, and attaching is done on the next lines
    // instead.
    View root = inflater.inflate(R.layout.activity_setting_color, parent, false);
    // Attaching happens before bind, so the views are already in the parent when bind searches
    // them; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding the expected ids, whether it came from inflate or was inflated
   * elsewhere; rootView must be a LinearLayout because of the cast before the constructor call.
   */
  @NonNull
  public static ActivitySettingColorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so when a lookup returns null the break leaves id
    // holding the missing view's id, which the code after the block turns into the exception
    // message.
    missingId: {
      // Checks run in field order and stop at the first miss: if cardBackground is found but
      // cardFloating is not, the error names cardFloating and no later id is checked.
      id = R.id.cardBackground;
      CardView cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.cardFloating;
      CardView cardFloating = ViewBindings.findChildViewById(rootView, id);
      if (cardFloating == null) {
        break missingId;
      }

      id = R.id.clColorCustom;
      ConstraintLayout clColorCustom = ViewBindings.findChildViewById(rootView, id);
      if (clColorCustom == null) {
        break missingId;
      }

      id = R.id.flColorBackground;
      FrameLayout flColorBackground = ViewBindings.findChildViewById(rootView, id);
      if (flColorBackground == null) {
        break missingId;
      }

      id = R.id.flColorCustom;
      ConstraintLayout flColorCustom = ViewBindings.findChildViewById(rootView, id);
      if (flColorCustom == null) {
        break missingId;
      }

      id = R.id.flColorMilli;
      FrameLayout flColorMilli = ViewBindings.findChildViewById(rootView, id);
      if (flColorMilli == null) {
        break missingId;
      }

      id = R.id.flColorText;
      FrameLayout flColorText = ViewBindings.findChildViewById(rootView, id);
      if (flColorText == null) {
        break missingId;
      }

      id = R.id.flCustomColor;
      FrameLayout flCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (flCustomColor == null) {
        break missingId;
      }

      id = R.id.flList;
      FrameLayout flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      id = R.id.floatingView;
      FloatingView floatingView = ViewBindings.findChildViewById(rootView, id);
      if (floatingView == null) {
        break missingId;
      }

      id = R.id.imgColorMilli;
      ImageView imgColorMilli = ViewBindings.findChildViewById(rootView, id);
      if (imgColorMilli == null) {
        break missingId;
      }

      id = R.id.imgColorText;
      ImageView imgColorText = ViewBindings.findChildViewById(rootView, id);
      if (imgColorText == null) {
        break missingId;
      }

      id = R.id.imgDialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      // The included layout is found as a plain View because only its binding is kept; this null
      // check covers the include itself, and its inner views are handled by
      // ItemSettingColorBinding.bind.
      id = R.id.layoutCustomColor;
      View layoutCustomColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomColor == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates out of this method unchanged, before
      // the remaining ids are checked.
      ItemSettingColorBinding binding_layoutCustomColor = ItemSettingColorBinding.bind(layoutCustomColor);

      id = R.id.llColorCustom;
      LinearLayout llColorCustom = ViewBindings.findChildViewById(rootView, id);
      if (llColorCustom == null) {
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
      // Same pattern as layoutCustomColor: the toolbar view is checked here, then wrapped by
      // LayoutToolbarBinding.bind, and any exception from that call propagates from here.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtColorBackground;
      TextView txtColorBackground = ViewBindings.findChildViewById(rootView, id);
      if (txtColorBackground == null) {
        break missingId;
      }

      id = R.id.txtColorMilli;
      TextView txtColorMilli = ViewBindings.findChildViewById(rootView, id);
      if (txtColorMilli == null) {
        break missingId;
      }

      id = R.id.txtColorSimilar;
      TextView txtColorSimilar = ViewBindings.findChildViewById(rootView, id);
      if (txtColorSimilar == null) {
        break missingId;
      }

      id = R.id.txtColorText;
      TextView txtColorText = ViewBindings.findChildViewById(rootView, id);
      if (txtColorText == null) {
        break missingId;
      }

      id = R.id.txtDefault;
      TextView txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.viewBackgroundAlpha;
      View viewBackgroundAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundAlpha == null) {
        break missingId;
      }

      id = R.id.viewClick;
      View viewClick = ViewBindings.findChildViewById(rootView, id);
      if (viewClick == null) {
        break missingId;
      }

      id = R.id.viewColorBackground;
      View viewColorBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewColorBackground == null) {
        break missingId;
      }

      id = R.id.viewColorBackgroundBg;
      View viewColorBackgroundBg = ViewBindings.findChildViewById(rootView, id);
      if (viewColorBackgroundBg == null) {
        break missingId;
      }

      id = R.id.viewColorMilliBg;
      View viewColorMilliBg = ViewBindings.findChildViewById(rootView, id);
      if (viewColorMilliBg == null) {
        break missingId;
      }

      id = R.id.viewColorTextBg;
      View viewColorTextBg = ViewBindings.findChildViewById(rootView, id);
      if (viewColorTextBg == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if rootView is
      // not a LinearLayout.
      return new ActivitySettingColorBinding((LinearLayout) rootView, cardBackground, cardFloating,
          clColorCustom, flColorBackground, flColorCustom, flColorMilli, flColorText,
          flCustomColor, flList, floatingView, imgColorMilli, imgColorText, imgDialog,
          binding_layoutCustomColor, llColorCustom, rvList, binding_toolbar, txtColorBackground,
          txtColorMilli, txtColorSimilar, txtColorText, txtDefault, viewBackgroundAlpha, viewClick,
          viewColorBackground, viewColorBackgroundBg, viewColorMilliBg, viewColorTextBg);
    }
    // Only reached through a break, so id is the first required id that was not found;
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get an instance
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
