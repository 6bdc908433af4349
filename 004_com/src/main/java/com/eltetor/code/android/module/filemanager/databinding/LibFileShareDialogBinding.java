/*
 * Wraps the share dialog layout, exposing the share_cancel TextView and the share_list
 * RecyclerView under a LinearLayout root. Either inflate overload inflates the layout and passes
 * its root to bind, which resolves share_cancel and then share_list. It returns a binding only
 * when both are found and otherwise throws a NullPointerException naming the missing id.
 */
package com.eltetor.code.android.module.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.filemanager.R;

/**
 * Binds lib_file_share_dialog: the root LinearLayout and the views with ids share_cancel, share_list.
 */
public final class LibFileShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareCancel;

  @NonNull
  public final RecyclerView shareList;

  private LibFileShareDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView shareCancel, @NonNull RecyclerView shareList) {
    this.rootView = rootView;
    this.shareCancel = shareCancel;
    this.shareList = shareList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibFileShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibFileShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_file_share_dialog, parent, false);
    // Attaching happens only here; with attachToParent true, a null parent fails on the addView
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibFileShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // If share_cancel is missing, share_list is never looked up and the exception names
    // share_cancel.
    missingId: {
      id = R.id.share_cancel;
      TextView shareCancel = ViewBindings.findChildViewById(rootView, id);
      if (shareCancel == null) {
        break missingId;
      }

      id = R.id.share_list;
      RecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
      if (shareList == null) {
        break missingId;
      }

      // Both children were found; the root cast fails with ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new LibFileShareDialogBinding((LinearLayout) rootView, shareCancel, shareList);
    }
    // The numeric id is turned into its resource name so the message says which view is missing,
    // in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
