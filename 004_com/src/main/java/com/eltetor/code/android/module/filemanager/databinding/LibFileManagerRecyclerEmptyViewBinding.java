/*
 * Wraps the empty-list placeholder layout, whose only bound view is its LinearLayout root, so it
 * can be inflated and held like the other bindings. With no children to resolve, bind only checks
 * for null and casts.
 */
package com.eltetor.code.android.module.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltetor.code.android.module.filemanager.R;

/**
 * Binds lib_file_manager_recycler_empty_view: the root LinearLayout.
 */
public final class LibFileManagerRecyclerEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LibFileManagerRecyclerEmptyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibFileManagerRecyclerEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibFileManagerRecyclerEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_file_manager_recycler_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibFileManagerRecyclerEmptyViewBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, even though
    // the parameter is annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view passed in is not a LinearLayout.
    return new LibFileManagerRecyclerEmptyViewBinding((LinearLayout) rootView);
  }
}
