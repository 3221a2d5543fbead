/*
 * Turns the item_speedtest layout into one object with a typed field for each required view.
 * inflate builds the tree from the layout resource and passes its root to bind. bind treats the
 * root as the event card and then finds five text views by id, stopping at the first missing one.
 * The root is exposed both as clEventCard and through getRoot, which return the same
 * ConstraintLayout.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class ItemSpeedtestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind fills it by casting rootView, not by looking up a child id.
   */
  @NonNull
  public final ConstraintLayout clEventCard;

  @NonNull
  public final TextView txtDelay;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtNetMode;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtUpload;

  private ItemSpeedtestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEventCard, @NonNull TextView txtDelay,
      @NonNull TextView txtDownload, @NonNull TextView txtNetMode, @NonNull TextView txtTime,
      @NonNull TextView txtUpload) {
    this.rootView = rootView;
    this.clEventCard = clEventCard;
    this.txtDelay = txtDelay;
    this.txtDownload = txtDownload;
    this.txtNetMode = txtNetMode;
    this.txtTime = txtTime;
    this.txtUpload = txtUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpeedtestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root by hand when asked, so attachToParent set to true
   * requires a non-null parent.
   */
  @NonNull
  public static ItemSpeedtestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_speedtest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpeedtestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException even if every text view is present.
      ConstraintLayout clEventCard = (ConstraintLayout) rootView;

      // Lookups follow field order. With txtDelay present and txtDownload missing, id is
      // R.id.txtDownload at the break, and txtNetMode, txtTime and txtUpload are skipped.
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

      id = R.id.txtNetMode;
      TextView txtNetMode = ViewBindings.findChildViewById(rootView, id);
      if (txtNetMode == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUpload;
      TextView txtUpload = ViewBindings.findChildViewById(rootView, id);
      if (txtUpload == null) {
        break missingId;
      }

      return new ItemSpeedtestBinding((ConstraintLayout) rootView, clEventCard, txtDelay,
          txtDownload, txtNetMode, txtTime, txtUpload);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
