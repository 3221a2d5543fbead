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

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtLatestTitle;

  @NonNull
  public final TextView txtLatestContent;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtUpdate;

  private DialogUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView txtTitle, @NonNull TextView txtContent, @NonNull TextView txtLatestTitle, @NonNull TextView txtLatestContent, @NonNull TextView txtCancel, @NonNull TextView txtUpdate) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.txtContent = txtContent;
    this.txtLatestTitle = txtLatestTitle;
    this.txtLatestContent = txtLatestContent;
    this.txtCancel = txtCancel;
    this.txtUpdate = txtUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource ID.
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtLatestTitle;
      TextView txtLatestTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLatestTitle == null) {
        break missingId;
      }

      id = R.id.txtLatestContent;
      TextView txtLatestContent = ViewBindings.findChildViewById(rootView, id);
      if (txtLatestContent == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtUpdate;
      TextView txtUpdate = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdate == null) {
        break missingId;
      }

      return new DialogUpdateBinding((LinearLayout) rootView, txtTitle, txtContent, txtLatestTitle, txtLatestContent, txtCancel, txtUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
