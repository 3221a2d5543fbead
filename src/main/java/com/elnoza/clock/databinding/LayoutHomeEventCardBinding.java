/*
 * Binds the layout_home_event_card layout, with a FrameLayout root, to nineteen final typed
 * fields: two ConstraintLayouts, two CountDownViews, two FrameLayouts, four ImageViews, eight
 * TextViews and one plain View. Both inflate paths end in bind. bind checks all nineteen ids one
 * after another and builds the binding only when every view is present; otherwise it throws with
 * the first missing id's name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoza.clock.R;
import com.elnoza.floatingclock.views.CountDownView;

public final class LayoutHomeEventCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clEventCard;

  @NonNull
  public final ConstraintLayout clRecommendCard;

  @NonNull
  public final CountDownView eventCountDown;

  @NonNull
  public final FrameLayout flCopy;

  @NonNull
  public final FrameLayout flPlaceholder;

  @NonNull
  public final ImageView imgEventCopy;

  @NonNull
  public final ImageView imgLink;

  @NonNull
  public final ImageView imgRecommendIcon;

  @NonNull
  public final ImageView imgTime;

  @NonNull
  public final CountDownView recommendCountDown;

  @NonNull
  public final TextView txtCountdown;

  @NonNull
  public final TextView txtEventLink;

  @NonNull
  public final TextView txtEventTime;

  @NonNull
  public final TextView txtEventTitle;

  @NonNull
  public final TextView txtRecommendCountdown;

  @NonNull
  public final TextView txtRecommendPrice;

  @NonNull
  public final TextView txtRecommendTime;

  @NonNull
  public final TextView txtRecommendTitle;

  /**
   * A plain View with no narrower type, so any view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewLinkClick;

  /**
   * Twenty parameters in the same order as the fields. Only bind calls it, passing values that
   * have all been checked non-null, so any reordering here must be mirrored in the call inside
   * bind.
   */
  private LayoutHomeEventCardBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clEventCard, @NonNull ConstraintLayout clRecommendCard,
      @NonNull CountDownView eventCountDown, @NonNull FrameLayout flCopy,
      @NonNull FrameLayout flPlaceholder, @NonNull ImageView imgEventCopy,
      @NonNull ImageView imgLink, @NonNull ImageView imgRecommendIcon, @NonNull ImageView imgTime,
      @NonNull CountDownView recommendCountDown, @NonNull TextView txtCountdown,
      @NonNull TextView txtEventLink, @NonNull TextView txtEventTime,
      @NonNull TextView txtEventTitle, @NonNull TextView txtRecommendCountdown,
      @NonNull TextView txtRecommendPrice, @NonNull TextView txtRecommendTime,
      @NonNull TextView txtRecommendTitle, @NonNull View viewLinkClick) {
    this.rootView = rootView;
    this.clEventCard = clEventCard;
    this.clRecommendCard = clRecommendCard;
    this.eventCountDown = eventCountDown;
    this.flCopy = flCopy;
    this.flPlaceholder = flPlaceholder;
    this.imgEventCopy = imgEventCopy;
    this.imgLink = imgLink;
    this.imgRecommendIcon = imgRecommendIcon;
    this.imgTime = imgTime;
    this.recommendCountDown = recommendCountDown;
    this.txtCountdown = txtCountdown;
    this.txtEventLink = txtEventLink;
    this.txtEventTime = txtEventTime;
    this.txtEventTitle = txtEventTitle;
    this.txtRecommendCountdown = txtRecommendCountdown;
    this.txtRecommendPrice = txtRecommendPrice;
    this.txtRecommendTime = txtRecommendTime;
    this.txtRecommendTitle = txtRecommendTitle;
    this.viewLinkClick = viewLinkClick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeEventCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's layout params from the XML have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeEventCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the card's own root and not parent;
    // bind needs that root, since it casts it to FrameLayout and stores it.
    View root = inflater.inflate(R.layout.layout_home_event_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the binding is built from root
      // either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeEventCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order matters only for error reports: when several views are absent, the one checked first
    // (clEventCard before clRecommendCard, and so on) is the one named.
    missingId: {
      id = R.id.clEventCard;
      // Each result is kept in a local so the constructor call at the end can take all nineteen at
      // once; nothing is stored until every lookup has passed.
      ConstraintLayout clEventCard = ViewBindings.findChildViewById(rootView, id);
      if (clEventCard == null) {
        break missingId;
      }

      id = R.id.clRecommendCard;
      ConstraintLayout clRecommendCard = ViewBindings.findChildViewById(rootView, id);
      if (clRecommendCard == null) {
        break missingId;
      }

      id = R.id.eventCountDown;
      CountDownView eventCountDown = ViewBindings.findChildViewById(rootView, id);
      if (eventCountDown == null) {
        break missingId;
      }

      id = R.id.flCopy;
      FrameLayout flCopy = ViewBindings.findChildViewById(rootView, id);
      if (flCopy == null) {
        break missingId;
      }

      id = R.id.flPlaceholder;
      FrameLayout flPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flPlaceholder == null) {
        break missingId;
      }

      id = R.id.imgEventCopy;
      ImageView imgEventCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgEventCopy == null) {
        break missingId;
      }

      id = R.id.imgLink;
      ImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.imgRecommendIcon;
      ImageView imgRecommendIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRecommendIcon == null) {
        break missingId;
      }

      id = R.id.imgTime;
      ImageView imgTime = ViewBindings.findChildViewById(rootView, id);
      if (imgTime == null) {
        break missingId;
      }

      // recommendCountDown is checked after the four ImageViews, not next to eventCountDown,
      // because the order follows the field list.
      id = R.id.recommendCountDown;
      CountDownView recommendCountDown = ViewBindings.findChildViewById(rootView, id);
      if (recommendCountDown == null) {
        break missingId;
      }

      id = R.id.txtCountdown;
      TextView txtCountdown = ViewBindings.findChildViewById(rootView, id);
      if (txtCountdown == null) {
        break missingId;
      }

      id = R.id.txtEventLink;
      TextView txtEventLink = ViewBindings.findChildViewById(rootView, id);
      if (txtEventLink == null) {
        break missingId;
      }

      id = R.id.txtEventTime;
      TextView txtEventTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTime == null) {
        break missingId;
      }

      id = R.id.txtEventTitle;
      TextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      id = R.id.txtRecommendCountdown;
      TextView txtRecommendCountdown = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommendCountdown == null) {
        break missingId;
      }

      id = R.id.txtRecommendPrice;
      TextView txtRecommendPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommendPrice == null) {
        break missingId;
      }

      id = R.id.txtRecommendTime;
      TextView txtRecommendTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommendTime == null) {
        break missingId;
      }

      id = R.id.txtRecommendTitle;
      TextView txtRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRecommendTitle == null) {
        break missingId;
      }

      // Last of the nineteen lookups; it is reported only when all eighteen earlier views were
      // found.
      id = R.id.viewLinkClick;
      View viewLinkClick = ViewBindings.findChildViewById(rootView, id);
      if (viewLinkClick == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null; the cast throws
      // ClassCastException if the root handed to bind is not a FrameLayout.
      return new LayoutHomeEventCardBinding((FrameLayout) rootView, clEventCard, clRecommendCard,
          eventCountDown, flCopy, flPlaceholder, imgEventCopy, imgLink, imgRecommendIcon, imgTime,
          recommendCountDown, txtCountdown, txtEventLink, txtEventTime, txtEventTitle,
          txtRecommendCountdown, txtRecommendPrice, txtRecommendTime, txtRecommendTitle,
          viewLinkClick);
    }
    // Example: if only txtEventTime is missing, the twelve lookups before it succeed, id becomes
    // R.id.txtEventTime, the break skips the remaining six, and the message ends in
    // id/txtEventTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
