/*
 * Turns the item_snap_up_simulation layout into one object with a typed field for each required
 * view. inflate builds the tree from the layout resource and passes its root to bind. bind finds a
 * CardView and five text views by id and throws on the first one that is missing. clEventCard is
 * not a child view: it is the root itself, cast to ConstraintLayout, so it and getRoot refer to
 * one object.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;

public final class ItemSnapUpSimulationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView, so the generic lookup casts the view found under this id to CardView; a
   * view of another type with this id fails with a ClassCastException.
   */
  @NonNull
  public final CardView cardDiffStatus;

  @NonNull
  public final ConstraintLayout clEventCard;

  @NonNull
  public final TextView txtDiff;

  @NonNull
  public final TextView txtDiffStatus;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtTime1;

  @NonNull
  public final TextView txtTime2;

  private ItemSnapUpSimulationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardDiffStatus, @NonNull ConstraintLayout clEventCard,
      @NonNull TextView txtDiff, @NonNull TextView txtDiffStatus, @NonNull TextView txtNumber,
      @NonNull TextView txtTime1, @NonNull TextView txtTime2) {
    this.rootView = rootView;
    this.cardDiffStatus = cardDiffStatus;
    this.clEventCard = clEventCard;
    this.txtDiff = txtDiff;
    this.txtDiffStatus = txtDiffStatus;
    this.txtNumber = txtNumber;
    this.txtTime1 = txtTime1;
    this.txtTime2 = txtTime2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnapUpSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnapUpSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching happens afterwards
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_snap_up_simulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnapUpSimulationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      // This lookup runs before the root cast below. So a root that is not a ConstraintLayout and
      // also lacks cardDiffStatus is reported as a missing cardDiffStatus, not as a
      // ClassCastException.
      id = R.id.cardDiffStatus;
      CardView cardDiffStatus = ViewBindings.findChildViewById(rootView, id);
      if (cardDiffStatus == null) {
        break missingId;
      }

      // The root doubles as clEventCard. A root of any other type fails here, but only after the
      // cardDiffStatus lookup has succeeded.
      ConstraintLayout clEventCard = (ConstraintLayout) rootView;

      // The remaining lookups keep their order for the error. For example, if txtDiff and
      // txtDiffStatus are found but txtNumber is missing, the break leaves id as R.id.txtNumber,
      // and txtTime1 and txtTime2 are never searched.
      id = R.id.txtDiff;
      TextView txtDiff = ViewBindings.findChildViewById(rootView, id);
      if (txtDiff == null) {
        break missingId;
      }

      id = R.id.txtDiffStatus;
      TextView txtDiffStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtDiffStatus == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      id = R.id.txtTime1;
      TextView txtTime1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTime1 == null) {
        break missingId;
      }

      id = R.id.txtTime2;
      TextView txtTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTime2 == null) {
        break missingId;
      }

      return new ItemSnapUpSimulationBinding((ConstraintLayout) rootView, cardDiffStatus,
          clEventCard, txtDiff, txtDiffStatus, txtNumber, txtTime1, txtTime2);
    }
    // The failing id becomes a package:type/entry name in the message, and the
    // NullPointerException carries no cause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
