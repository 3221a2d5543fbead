/*
 * Turns the item_setting_time_source layout into one object with a typed field for each required
 * view, several of them custom view types. inflate builds the tree from the layout resource and
 * passes its root to bind. bind looks up ten children by id, in field order, and stops at the
 * first missing one. If all ten are found, it casts the root to BgConstraintLayout and builds the
 * binding. Callers read the views through the public final fields and the root through getRoot.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;
import com.elnoza.floatingclock.views.background.BgTextView;
import com.elnoza.floatingclock.views.clock.ClockTimeView;
import com.elnoza.image.view.XImageView;

public final class ItemSettingTimeSourceBinding implements ViewBinding {
  @NonNull
  private final BgConstraintLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final FrameLayout flRightTopIcon;

  @NonNull
  public final ImageView imgCheck;

  /**
   * Typed as XImageView, not ImageView, so the generic lookup in bind casts whatever view has this
   * id to XImageView; a plain ImageView with this id would fail with a ClassCastException rather
   * than the missing-view message.
   */
  @NonNull
  public final XImageView imgIcon;

  @NonNull
  public final ImageView imgRefresh;

  @NonNull
  public final BgTextView txtIconFallback;

  @NonNull
  public final TextView txtSource;

  /**
   * Declared as a ClockTimeView even though its name suggests a text view; code that fills it must
   * use that type's API.
   */
  @NonNull
  public final ClockTimeView txtTime;

  @NonNull
  public final TextView txtTimeDiff;

  @NonNull
  public final TextView txtTimeFrom;

  private ItemSettingTimeSourceBinding(@NonNull BgConstraintLayout rootView,
      @NonNull FrameLayout flIcon, @NonNull FrameLayout flRightTopIcon, @NonNull ImageView imgCheck,
      @NonNull XImageView imgIcon, @NonNull ImageView imgRefresh,
      @NonNull BgTextView txtIconFallback, @NonNull TextView txtSource,
      @NonNull ClockTimeView txtTime, @NonNull TextView txtTimeDiff, @NonNull TextView txtTimeFrom) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.flRightTopIcon = flRightTopIcon;
    this.imgCheck = imgCheck;
    this.imgIcon = imgIcon;
    this.imgRefresh = imgRefresh;
    this.txtIconFallback = txtIconFallback;
    this.txtSource = txtSource;
    this.txtTime = txtTime;
    this.txtTimeDiff = txtTimeDiff;
    this.txtTimeFrom = txtTimeFrom;
  }

  @Override
  @NonNull
  public BgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingTimeSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingTimeSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only shapes the root's layout params, then adds the root
    // itself if asked. attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_setting_time_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingTimeSourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      // Ten lookups run in this fixed order and stop at the first miss. For example, with flIcon,
      // flRightTopIcon and imgCheck present but imgIcon missing, id is R.id.imgIcon at the break,
      // and the six later views are not searched.
      id = R.id.flIcon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.flRightTopIcon;
      FrameLayout flRightTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (flRightTopIcon == null) {
        break missingId;
      }

      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      XImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgRefresh;
      ImageView imgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (imgRefresh == null) {
        break missingId;
      }

      id = R.id.txtIconFallback;
      BgTextView txtIconFallback = ViewBindings.findChildViewById(rootView, id);
      if (txtIconFallback == null) {
        break missingId;
      }

      id = R.id.txtSource;
      TextView txtSource = ViewBindings.findChildViewById(rootView, id);
      if (txtSource == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root, so the root itself is never
      // matched even if it carries one of these ids.
      id = R.id.txtTime;
      ClockTimeView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTimeDiff;
      TextView txtTimeDiff = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDiff == null) {
        break missingId;
      }

      id = R.id.txtTimeFrom;
      TextView txtTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeFrom == null) {
        break missingId;
      }

      // The root is cast to BgConstraintLayout only here, after all ten lookups succeed; a root of
      // another type fails with a ClassCastException instead of the missing-view message.
      return new ItemSettingTimeSourceBinding((BgConstraintLayout) rootView, flIcon, flRightTopIcon,
          imgCheck, imgIcon, imgRefresh, txtIconFallback, txtSource, txtTime, txtTimeDiff,
          txtTimeFrom);
    }
    // The id left by the failing lookup is resolved to its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
