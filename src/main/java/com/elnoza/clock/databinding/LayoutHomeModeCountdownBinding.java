/*
 * Gives typed access to the views of the layout_home_mode_countdown layout, starting from either a
 * fresh inflation or a root that is already inflated. Both inflate overloads end in bind. bind
 * looks up five required children by id in a fixed order and only then calls the private
 * constructor, so every public field is set exactly once and is never null afterwards. If a child
 * is missing, bind throws a NullPointerException naming that id. If the root is not a
 * ConstraintLayout, the cast fails when the binding is built.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.clock.ClockTimeView;

public final class LayoutHomeModeCountdownBinding implements ViewBinding {
  /**
   * The inflated root itself, handed out by getRoot; the other fields are children found beneath
   * it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final TextView txtCountdownTime;

  @NonNull
  public final ClockTimeView txtModeClock;

  @NonNull
  public final TextView txtModeTitle;

  private LayoutHomeModeCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView imgPause,
      @NonNull TextView txtCountdownTime, @NonNull ClockTimeView txtModeClock,
      @NonNull TextView txtModeTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.imgPause = imgPause;
    this.txtCountdownTime = txtCountdownTime;
    this.txtModeClock = txtModeClock;
    this.txtModeTitle = txtModeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeModeCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is built without layout params taken from any parent
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeModeCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done only by the addView below, so a
    // true attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_home_mode_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeModeCountdownBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Any failed lookup leaves this block and skips the return. For example, if clContent and
    // imgPause are found but txtCountdownTime is not, id still holds R.id.txtCountdownTime and the
    // last two lookups never run.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.imgPause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.txtCountdownTime;
      TextView txtCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCountdownTime == null) {
        break missingId;
      }

      id = R.id.txtModeClock;
      ClockTimeView txtModeClock = ViewBindings.findChildViewById(rootView, id);
      if (txtModeClock == null) {
        break missingId;
      }

      id = R.id.txtModeTitle;
      TextView txtModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtModeTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast requires the root given to bind
      // to be a ConstraintLayout.
      return new LayoutHomeModeCountdownBinding((ConstraintLayout) rootView, clContent, imgPause,
          txtCountdownTime, txtModeClock, txtModeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
