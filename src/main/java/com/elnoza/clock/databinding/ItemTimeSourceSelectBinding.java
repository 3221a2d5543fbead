/*
 * Turns the item_time_source_select layout into one object with a typed field for each required
 * view: a BgConstraintLayout root holding an XImageView and two text views. inflate builds the
 * tree from the layout resource and passes its root to bind. bind finds the three children by id,
 * throws on the first one missing, and casts the root only when all are found.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.background.BgConstraintLayout;
import com.elnoza.image.view.XImageView;

public final class ItemTimeSourceSelectBinding implements ViewBinding {
  @NonNull
  private final BgConstraintLayout rootView;

  @NonNull
  public final XImageView imgIcon;

  @NonNull
  public final TextView txtSource;

  @NonNull
  public final TextView txtTimeFrom;

  private ItemTimeSourceSelectBinding(@NonNull BgConstraintLayout rootView,
      @NonNull XImageView imgIcon, @NonNull TextView txtSource, @NonNull TextView txtTimeFrom) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtSource = txtSource;
    this.txtTimeFrom = txtTimeFrom;
  }

  @Override
  @NonNull
  public BgConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeSourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; when attachToParent is true the root
   * is added with addView, so parent must then be non-null.
   */
  @NonNull
  public static ItemTimeSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_time_source_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeSourceSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      // The generic lookup casts the match to XImageView, so a plain ImageView with this id fails
      // with a ClassCastException rather than the missing-view message.
      id = R.id.imgIcon;
      XImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txtSource;
      TextView txtSource = ViewBindings.findChildViewById(rootView, id);
      if (txtSource == null) {
        break missingId;
      }

      id = R.id.txtTimeFrom;
      TextView txtTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeFrom == null) {
        break missingId;
      }

      // The root is cast only here, after the three lookups succeed; a root of another type fails
      // with a ClassCastException.
      return new ItemTimeSourceSelectBinding((BgConstraintLayout) rootView, imgIcon, txtSource,
          txtTimeFrom);
    }
    // For example, with imgIcon found but txtSource missing, id is R.id.txtSource, and the message
    // ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
