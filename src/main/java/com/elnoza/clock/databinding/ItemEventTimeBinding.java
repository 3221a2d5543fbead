/*
 * Holds direct references to the three text views of the item_event_time layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and hand it to bind. bind looks up each
 * child id in turn. It either returns a binding holding all three views or throws, naming the
 * first id it could not find. No other state is kept, so callers read the public fields once
 * binding succeeds.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ItemEventTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTimeDay;

  @NonNull
  public final TextView txtTimeMinute;

  @NonNull
  public final TextView txtTimeTitle;

  private ItemEventTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTimeDay,
      @NonNull TextView txtTimeMinute, @NonNull TextView txtTimeTitle) {
    this.rootView = rootView;
    this.txtTimeDay = txtTimeDay;
    this.txtTimeMinute = txtTimeMinute;
    this.txtTimeTitle = txtTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params that suit the
    // parent without adding the view. The add below then happens only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_event_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.txtTimeDay;
      TextView txtTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeDay == null) {
        break missingId;
      }

      id = R.id.txtTimeMinute;
      TextView txtTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeMinute == null) {
        break missingId;
      }

      id = R.id.txtTimeTitle;
      TextView txtTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException here.
      return new ItemEventTimeBinding((LinearLayout) rootView, txtTimeDay, txtTimeMinute,
          txtTimeTitle);
    }
    // Example: txtTimeDay and txtTimeMinute resolve but txtTimeTitle does not. The block exits
    // with id still equal to R.id.txtTimeTitle, and the message ends with a name of the form
    // package:id/txtTimeTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
