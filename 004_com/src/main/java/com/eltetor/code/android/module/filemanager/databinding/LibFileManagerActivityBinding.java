/*
 * Wraps the inflated file manager screen layout so callers reach its LinearLayout root, the
 * back_view_hit view and the list_view RecyclerView through typed fields instead of repeated id
 * lookups. Both inflate overloads end in bind, which looks up each required child once and either
 * returns a fully filled binding or throws, naming the first id it could not find.
 */
package com.eltetor.code.android.module.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.filemanager.R;

/**
 * Binds lib_file_manager_activity: the root LinearLayout and the views with ids back_view_hit, list_view.
 */
public final class LibFileManagerActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backViewHit;

  @NonNull
  public final RecyclerView listView;

  private LibFileManagerActivityBinding(@NonNull LinearLayout rootView, @NonNull View backViewHit, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.backViewHit = backViewHit;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibFileManagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibFileManagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attaching is left to the next step;
    // when attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.lib_file_manager_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibFileManagerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id holding the missing one and a single
    // error path serves every child.
    missingId: {
      id = R.id.back_view_hit;
      View backViewHit = ViewBindings.findChildViewById(rootView, id);
      if (backViewHit == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new LibFileManagerActivityBinding((LinearLayout) rootView, backViewHit, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
