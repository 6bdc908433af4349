/*
 * Wraps one row of the share list: the share_icon ImageView and the share_name TextView inside a
 * LinearLayout root. inflate creates the row, optionally attaches it to a parent, and calls bind.
 * bind looks up share_icon first and then share_name, returning a binding only when both exist.
 */
package com.eltetor.code.android.module.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.filemanager.R;

/**
 * Binds lib_file_share_recycler_item: the root LinearLayout and the views with ids share_icon, share_name.
 */
public final class LibFileShareRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareName;

  private LibFileShareRecyclerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareIcon, @NonNull TextView shareName) {
    this.rootView = rootView;
    this.shareIcon = shareIcon;
    this.shareName = shareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibFileShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row's root layout params from the XML are not applied, so callers that
    // need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibFileShareRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it is decided by attachToParent,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.lib_file_share_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibFileShareRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the error after the block names whichever of share_icon
    // or share_name was absent.
    missingId: {
      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_name;
      TextView shareName = ViewBindings.findChildViewById(rootView, id);
      if (shareName == null) {
        break missingId;
      }

      // Each field is non-null at this point, which is what lets the constructor parameters carry
      // non-null annotations.
      return new LibFileShareRecyclerItemBinding((LinearLayout) rootView, shareIcon, shareName);
    }
    // Any missing child ends here as a NullPointerException rather than a later failure when a
    // field is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
