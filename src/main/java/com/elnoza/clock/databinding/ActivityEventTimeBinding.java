/*
 * Binds the views of the activity_event_time layout to typed fields along the same path: inflate
 * creates the tree and hands it to bind. bind looks up six required ids in order, wraps the
 * included toolbar in its binding, and returns an instance only when all six are present.
 * Otherwise it throws with the first missing id's resource name.
 */
package com.elnoza.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnoza.clock.R;

public final class ActivityEventTimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton floatingButton;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final RecyclerView rvList;

    /**
     * A binding of the included toolbar layout rather than a view, created in bind through
     * LayoutToolbarBinding.bind.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final TextView txtDelete;

    @NonNull
    public final TextView txtSave;

    private ActivityEventTimeBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton floatingButton, @NonNull LinearLayout llBottom,
            @NonNull RecyclerView rvList, @NonNull LayoutToolbarBinding toolbar,
            @NonNull TextView txtDelete, @NonNull TextView txtSave) {
      this.rootView = rootView;
      this.floatingButton = floatingButton;
      this.llBottom = llBottom;
      this.rvList = rvList;
      this.toolbar = toolbar;
      this.txtDelete = txtDelete;
      this.txtSave = txtSave;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityEventTimeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEventTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached so the new root, not the parent, is returned and bound; a non-null
      // parent is needed when attachToParent is true.
      View root = inflater.inflate(R.layout.activity_event_time, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityEventTimeBinding bind(@NonNull View rootView) {
      // Updated before each search, so on a break it names the missing view.
      int id;
      missingId: {
        id = R.id.floatingButton;
        FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
        if (floatingButton == null) {
          break missingId;
        }

        id = R.id.llBottom;
        LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
        if (llBottom == null) {
          break missingId;
        }

        id = R.id.rvList;
        RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
        if (rvList == null) {
          break missingId;
        }

        id = R.id.toolbar;
        // Root of an included layout, so it is fetched as a plain View and then wrapped below.
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }
        LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

        id = R.id.txtDelete;
        TextView txtDelete = ViewBindings.findChildViewById(rootView, id);
        if (txtDelete == null) {
          break missingId;
        }

        id = R.id.txtSave;
        TextView txtSave = ViewBindings.findChildViewById(rootView, id);
        if (txtSave == null) {
          break missingId;
        }

        // Runs only when every lookup found its view; the cast needs rootView to be a
        // ConstraintLayout.
        return new ActivityEventTimeBinding((ConstraintLayout) rootView, floatingButton, llBottom,
            rvList, binding_toolbar, txtDelete, txtSave);
      }
      // For example, if only txtSave is missing, the five earlier lookups succeed, id still holds
      // R.id.txtSave, and the message ends with id/txtSave.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
