/*
 * Wraps one entry of the item_widget layout: a LinearLayout root holding a BgConstraintLayout, two
 * CardViews and a title text. Inflate creates the entry, attaches it to parent on request, and
 * calls bind. Bind finds the four children in a fixed order and throws a NullPointerException that
 * names the first one missing.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

import com.elnoza.floatingclock.views.background.BgConstraintLayout;

public final class ItemWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BgConstraintLayout clWidget;

  @NonNull
  public final CardView flEmpty;

  @NonNull
  public final CardView flEvent;

  @NonNull
  public final TextView txtTitle;

  private ItemWidgetBinding(@NonNull LinearLayout rootView, @NonNull BgConstraintLayout clWidget,
      @NonNull CardView flEmpty, @NonNull CardView flEvent, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.clWidget = clWidget;
    this.flEmpty = flEmpty;
    this.flEvent = flEvent;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the entry's LinearLayout root while still using
    // parent for layout params. Attachment is handled by the addView below.
    View root = inflater.inflate(R.layout.item_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run in the order clWidget, flEmpty, flEvent, txtTitle. If flEmpty and flEvent are
    // both missing, the message names flEmpty.
    missingId: {
      id = R.id.clWidget;
      BgConstraintLayout clWidget = ViewBindings.findChildViewById(rootView, id);
      if (clWidget == null) {
        break missingId;
      }

      id = R.id.flEmpty;
      // flEmpty and flEvent share the CardView type but have different ids, so each is looked up
      // on its own and each must be present.
      CardView flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.flEvent;
      CardView flEvent = ViewBindings.findChildViewById(rootView, id);
      if (flEvent == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ItemWidgetBinding((LinearLayout) rootView, clWidget, flEmpty, flEvent, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
