/*
 * Binds the item_event layout, whose root is a LinearLayout, to typed final fields for twelve
 * descendant views. The inflate overloads create the tree and defer to bind. bind resolves the IDs
 * one after another and constructs the binding only if every lookup succeeds. Several fields use
 * view classes from com.elnoza.floatingclock.views, so the layout must declare those classes, or
 * subclasses, under these IDs for binding to work.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.CountDownView;
import com.elnoza.floatingclock.views.DashLineView;
import com.elnoza.floatingclock.views.background.BgView;

public final class ItemEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID among the root's descendants, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clEventCard;

  @NonNull
  public final ConstraintLayout clTimeLine;

  @NonNull
  public final CountDownView countDown;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView txtEventTime;

  @NonNull
  public final TextView txtGo;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimeLine;

  @NonNull
  public final TextView txtTitle;

  /**
   * Typed as BgView, so the layout's viewCircle must be a BgView or a subclass.
   */
  @NonNull
  public final BgView viewCircle;

  @NonNull
  public final DashLineView viewDashBottom;

  @NonNull
  public final DashLineView viewDashTop;

  private ItemEventBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clEventCard, @NonNull ConstraintLayout clTimeLine,
      @NonNull CountDownView countDown, @NonNull ImageView imgCheck,
      @NonNull TextView txtEventTime, @NonNull TextView txtGo, @NonNull TextView txtTime,
      @NonNull TextView txtTimeLine, @NonNull TextView txtTitle, @NonNull BgView viewCircle,
      @NonNull DashLineView viewDashBottom, @NonNull DashLineView viewDashTop) {
    this.rootView = rootView;
    this.clEventCard = clEventCard;
    this.clTimeLine = clTimeLine;
    this.countDown = countDown;
    this.imgCheck = imgCheck;
    this.txtEventTime = txtEventTime;
    this.txtGo = txtGo;
    this.txtTime = txtTime;
    this.txtTimeLine = txtTimeLine;
    this.txtTitle = txtTitle;
    this.viewCircle = viewCircle;
    this.viewDashBottom = viewDashBottom;
    this.viewDashTop = viewDashTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent-built layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is the literal false here; the flag only drives the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a null breaks out of this block the throw below can name
    // the view. For example, if countDown is absent, clEventCard and clTimeLine were found and the
    // message names id/countDown. Only the first missing view is reported, even if several are
    // absent.
    missingId: {
      id = R.id.clEventCard;
      ConstraintLayout clEventCard = ViewBindings.findChildViewById(rootView, id);
      if (clEventCard == null) {
        break missingId;
      }

      id = R.id.clTimeLine;
      ConstraintLayout clTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (clTimeLine == null) {
        break missingId;
      }

      id = R.id.countDown;
      // findChildViewById is generic, so the cast to CountDownView happens at this assignment; a
      // view of another class under this ID throws ClassCastException here rather than returning
      // null.
      CountDownView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.txtEventTime;
      TextView txtEventTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTime == null) {
        break missingId;
      }

      id = R.id.txtGo;
      TextView txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTimeLine;
      TextView txtTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLine == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewCircle;
      BgView viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      id = R.id.viewDashBottom;
      DashLineView viewDashBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDashBottom == null) {
        break missingId;
      }

      id = R.id.viewDashTop;
      DashLineView viewDashTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDashTop == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemEventBinding((LinearLayout) rootView, clEventCard, clTimeLine, countDown,
          imgCheck, txtEventTime, txtGo, txtTime, txtTimeLine, txtTitle, viewCircle,
          viewDashBottom, viewDashTop);
    }
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
