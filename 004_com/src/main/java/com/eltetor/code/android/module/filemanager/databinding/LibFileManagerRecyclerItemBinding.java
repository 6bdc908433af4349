/*
 * Wraps one row of the file manager list: two image views and two CcItemWidget views under a
 * LinearLayout root. Either inflate overload inflates the row and passes its root to bind. bind
 * resolves the four children in a fixed order, file_arrow, file_icon, file_item_1, file_item_2,
 * and stops at the first one that is absent.
 */
package com.eltetor.code.android.module.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.eltetor.code.android.widget.common.CcItemWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.filemanager.R;

/**
 * Binds lib_file_manager_recycler_item: the root LinearLayout and the views with ids file_arrow, file_icon, file_item_1, file_item_2.
 */
public final class LibFileManagerRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileArrow;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final CcItemWidget fileItem1;

  @NonNull
  public final CcItemWidget fileItem2;

  private LibFileManagerRecyclerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView fileArrow, @NonNull ImageView fileIcon, @NonNull CcItemWidget fileItem1, @NonNull CcItemWidget fileItem2) {
    this.rootView = rootView;
    this.fileArrow = fileArrow;
    this.fileIcon = fileIcon;
    this.fileItem1 = fileItem1;
    this.fileItem2 = fileItem2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibFileManagerRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibFileManagerRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the parent given but attach false, the row gets layout params sized for that parent; a
    // RecyclerView adds item views itself, so rows for it are inflated with attachToParent false.
    View root = inflater.inflate(R.layout.lib_file_manager_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibFileManagerRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a break leaves id set to the view that failed;
    // if file_icon is absent, for example, the exception names file_icon and file_item_1 is never
    // searched.
    missingId: {
      id = R.id.file_arrow;
      ImageView fileArrow = ViewBindings.findChildViewById(rootView, id);
      if (fileArrow == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_item_1;
      CcItemWidget fileItem1 = ViewBindings.findChildViewById(rootView, id);
      if (fileItem1 == null) {
        break missingId;
      }

      id = R.id.file_item_2;
      CcItemWidget fileItem2 = ViewBindings.findChildViewById(rootView, id);
      if (fileItem2 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout's top element
      // to be a LinearLayout.
      return new LibFileManagerRecyclerItemBinding((LinearLayout) rootView, fileArrow, fileIcon, fileItem1, fileItem2);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
