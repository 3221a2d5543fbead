/*
 * Holds direct references to the views of the fragment_home_clock layout, so callers reach them
 * without looking each one up by id again. The inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds every required child by id, wraps the three
 * included sub-layouts in their own binding objects, and builds the instance through the private
 * constructor. All references are fixed at construction, so an instance only ever describes the
 * tree it was bound to. If any required view is absent, bind throws rather than returning a partly
 * filled binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.SwitchView;
import com.elnoza.floatingclock.views.wave.WaveHeader;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the layout's root
 * through getRoot; every other view is a public final field set once.
 */
public final class FragmentHomeClockBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the view it was given
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardVip;

  @NonNull
  public final LinearLayout clButtons;

  @NonNull
  public final ConstraintLayout clCountDown;

  @NonNull
  public final ConstraintLayout clModeSelect;

  @NonNull
  public final ConstraintLayout clOthersSetting;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout flClock;

  /**
   * Unlike the plain view fields, this field, flNotify and layoutBtn hold binding objects for
   * included layouts. Their children are therefore reached one level down, through these objects.
   */
  @NonNull
  public final LayoutHomeEventCardBinding flEventCard;

  @NonNull
  public final LayoutHomeNotifyBinding flNotify;

  @NonNull
  public final ImageView imgCountDownArrow;

  @NonNull
  public final ImageView imgModeArrow;

  @NonNull
  public final ImageView imgOthersSettingArrow;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView imgSettingArrow;

  @NonNull
  public final LayoutDialogBtnBinding layoutBtn;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchView switchCountDown;

  @NonNull
  public final TextView txtCountDown;

  @NonNull
  public final TextView txtMode;

  @NonNull
  public final TextView txtModeContent;

  @NonNull
  public final TextView txtOthersSetting;

  @NonNull
  public final TextView txtOthersSettingContent;

  @NonNull
  public final TextView txtSetting;

  @NonNull
  public final TextView txtSettingContent;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewCountDownRight;

  @NonNull
  public final View viewWaveBottom;

  @NonNull
  public final WaveHeader wave;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself checks nothing and only stores the references.
   */
  private FragmentHomeClockBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardVip,
      @NonNull LinearLayout clButtons, @NonNull ConstraintLayout clCountDown,
      @NonNull ConstraintLayout clModeSelect, @NonNull ConstraintLayout clOthersSetting,
      @NonNull ConstraintLayout clSetting, @NonNull ConstraintLayout clTop,
      @NonNull FrameLayout flClock, @NonNull LayoutHomeEventCardBinding flEventCard,
      @NonNull LayoutHomeNotifyBinding flNotify, @NonNull ImageView imgCountDownArrow,
      @NonNull ImageView imgModeArrow, @NonNull ImageView imgOthersSettingArrow,
      @NonNull ImageView imgSetting, @NonNull ImageView imgSettingArrow,
      @NonNull LayoutDialogBtnBinding layoutBtn, @NonNull NestedScrollView scrollView,
      @NonNull SwitchView switchCountDown, @NonNull TextView txtCountDown, @NonNull TextView txtMode,
      @NonNull TextView txtModeContent, @NonNull TextView txtOthersSetting,
      @NonNull TextView txtOthersSettingContent, @NonNull TextView txtSetting,
      @NonNull TextView txtSettingContent, @NonNull TextView txtTitle,
      @NonNull View viewCountDownRight, @NonNull View viewWaveBottom, @NonNull WaveHeader wave) {
    this.rootView = rootView;
    this.cardVip = cardVip;
    this.clButtons = clButtons;
    this.clCountDown = clCountDown;
    this.clModeSelect = clModeSelect;
    this.clOthersSetting = clOthersSetting;
    this.clSetting = clSetting;
    this.clTop = clTop;
    this.flClock = flClock;
    this.flEventCard = flEventCard;
    this.flNotify = flNotify;
    this.imgCountDownArrow = imgCountDownArrow;
    this.imgModeArrow = imgModeArrow;
    this.imgOthersSettingArrow = imgOthersSettingArrow;
    this.imgSetting = imgSetting;
    this.imgSettingArrow = imgSettingArrow;
    this.layoutBtn = layoutBtn;
    this.scrollView = scrollView;
    this.switchCountDown = switchCountDown;
    this.txtCountDown = txtCountDown;
    this.txtMode = txtMode;
    this.txtModeContent = txtModeContent;
    this.txtOthersSetting = txtOthersSetting;
    this.txtOthersSettingContent = txtOthersSettingContent;
    this.txtSetting = txtSetting;
    this.txtSettingContent = txtSettingContent;
    this.txtTitle = txtTitle;
    this.viewCountDownRight = viewCountDownRight;
    this.viewWaveBottom = viewWaveBottom;
    this.wave = wave;
  }

  /**
   * Returns the exact view that was passed to bind, typed as ConstraintLayout, which is the top of
   * the tree all the fields belong to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attaching; without a parent, the layout parameters
   * declared on the XML root are not resolved against any container.
   */
  @NonNull
  public static FragmentHomeClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root that bind needs. The parent is still passed so the root's layout
    // parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_home_clock, parent, false);
    // Attaching is done by hand here, so attachToParent true needs a non-null parent; with a null
    // parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child of rootView in a fixed order and stops at the first one that is
   * missing. id is reassigned before every lookup, so after a failed lookup it still holds the id
   * of the view that was not found.
   */
  @NonNull
  public static FragmentHomeClockBinding bind(@NonNull View rootView) {
    int id;
    // Each break missingId skips the return and falls through to the throw below, so only the path
    // where every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.cardVip;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view with this id but an unrelated class fails here with ClassCastException,
      // not with the missing-view error.
      CardView cardVip = ViewBindings.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }

      id = R.id.clButtons;
      LinearLayout clButtons = ViewBindings.findChildViewById(rootView, id);
      if (clButtons == null) {
        break missingId;
      }

      id = R.id.clCountDown;
      ConstraintLayout clCountDown = ViewBindings.findChildViewById(rootView, id);
      if (clCountDown == null) {
        break missingId;
      }

      id = R.id.clModeSelect;
      ConstraintLayout clModeSelect = ViewBindings.findChildViewById(rootView, id);
      if (clModeSelect == null) {
        break missingId;
      }

      id = R.id.clOthersSetting;
      ConstraintLayout clOthersSetting = ViewBindings.findChildViewById(rootView, id);
      if (clOthersSetting == null) {
        break missingId;
      }

      id = R.id.clSetting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.flClock;
      FrameLayout flClock = ViewBindings.findChildViewById(rootView, id);
      if (flClock == null) {
        break missingId;
      }

      id = R.id.flEventCard;
      View flEventCard = ViewBindings.findChildViewById(rootView, id);
      if (flEventCard == null) {
        break missingId;
      }
      // The included layout's own bind runs at once, so a child missing inside the event card
      // throws from that call, naming that child, before any of the later lookups here are tried.
      LayoutHomeEventCardBinding binding_flEventCard = LayoutHomeEventCardBinding.bind(flEventCard);

      id = R.id.flNotify;
      View flNotify = ViewBindings.findChildViewById(rootView, id);
      if (flNotify == null) {
        break missingId;
      }
      LayoutHomeNotifyBinding binding_flNotify = LayoutHomeNotifyBinding.bind(flNotify);

      id = R.id.imgCountDownArrow;
      ImageView imgCountDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgCountDownArrow == null) {
        break missingId;
      }

      id = R.id.imgModeArrow;
      ImageView imgModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgModeArrow == null) {
        break missingId;
      }

      id = R.id.imgOthersSettingArrow;
      ImageView imgOthersSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgOthersSettingArrow == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.imgSettingArrow;
      ImageView imgSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingArrow == null) {
        break missingId;
      }

      id = R.id.layoutBtn;
      View layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }
      // As with flEventCard and flNotify, the found view is handed to the included layout's
      // binding, which checks that layout's own children before lookups continue here.
      LayoutDialogBtnBinding binding_layoutBtn = LayoutDialogBtnBinding.bind(layoutBtn);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switchCountDown;
      SwitchView switchCountDown = ViewBindings.findChildViewById(rootView, id);
      if (switchCountDown == null) {
        break missingId;
      }

      id = R.id.txtCountDown;
      TextView txtCountDown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDown == null) {
        break missingId;
      }

      id = R.id.txtMode;
      TextView txtMode = ViewBindings.findChildViewById(rootView, id);
      if (txtMode == null) {
        break missingId;
      }

      id = R.id.txtModeContent;
      TextView txtModeContent = ViewBindings.findChildViewById(rootView, id);
      if (txtModeContent == null) {
        break missingId;
      }

      id = R.id.txtOthersSetting;
      TextView txtOthersSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtOthersSetting == null) {
        break missingId;
      }

      id = R.id.txtOthersSettingContent;
      TextView txtOthersSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (txtOthersSettingContent == null) {
        break missingId;
      }

      id = R.id.txtSetting;
      TextView txtSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSetting == null) {
        break missingId;
      }

      id = R.id.txtSettingContent;
      TextView txtSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSettingContent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewCountDownRight;
      View viewCountDownRight = ViewBindings.findChildViewById(rootView, id);
      if (viewCountDownRight == null) {
        break missingId;
      }

      id = R.id.viewWaveBottom;
      View viewWaveBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewWaveBottom == null) {
        break missingId;
      }

      id = R.id.wave;
      WaveHeader wave = ViewBindings.findChildViewById(rootView, id);
      if (wave == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed root is not a ConstraintLayout, even when
      // every child was found.
      return new FragmentHomeClockBinding((ConstraintLayout) rootView, cardVip, clButtons,
          clCountDown, clModeSelect, clOthersSetting, clSetting, clTop, flClock,
          binding_flEventCard, binding_flNotify, imgCountDownArrow, imgModeArrow,
          imgOthersSettingArrow, imgSetting, imgSettingArrow, binding_layoutBtn, scrollView,
          switchCountDown, txtCountDown, txtMode, txtModeContent, txtOthersSetting,
          txtOthersSettingContent, txtSetting, txtSettingContent, txtTitle, viewCountDownRight,
          viewWaveBottom, wave);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry; if the wave header were the first view not found, the name would end in
    // id/wave.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a binding with null fields; the message carries the
    // readable id name rather than a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
