/*
 * Binds the cc_widget_dialog_list layout to typed fields: a FrameLayout container, three text
 * views and the FrameLayout root. The inflate methods create the tree and always finish in bind.
 * bind finds each child by id in order and either builds the binding or throws with the resource
 * name of the first missing child.
 */
package com.eltetor.code.android.widget.commonpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.basic.CcTextView;
import com.eltetor.code.android.widget.commonpopup.R;

public final class CcWidgetDialogListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A second FrameLayout found by the fl_container id under the root, separate from rootView; only
   * the container itself is bound, not any view placed in it.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final CcTextView tvMfBottomDlgCancel;

  @NonNull
  public final CcTextView tvMfBottomDlgSure;

  @NonNull
  public final CcTextView tvMfBottomDlgTitle;

  private CcWidgetDialogListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull CcTextView tvMfBottomDlgCancel,
      @NonNull CcTextView tvMfBottomDlgSure, @NonNull CcTextView tvMfBottomDlgTitle) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.tvMfBottomDlgCancel = tvMfBottomDlgCancel;
    this.tvMfBottomDlgSure = tvMfBottomDlgSure;
    this.tvMfBottomDlgTitle = tvMfBottomDlgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the parent shape the root's layout params;
    // attaching happens next only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.cc_widget_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetDialogListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // fl_container is checked first, so if it and any text view are both absent, the message names
    // fl_container.
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.tv_mf_bottom_dlg_cancel;
      CcTextView tvMfBottomDlgCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMfBottomDlgCancel == null) {
        break missingId;
      }

      id = R.id.tv_mf_bottom_dlg_sure;
      CcTextView tvMfBottomDlgSure = ViewBindings.findChildViewById(rootView, id);
      if (tvMfBottomDlgSure == null) {
        break missingId;
      }

      id = R.id.tv_mf_bottom_dlg_title;
      CcTextView tvMfBottomDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMfBottomDlgTitle == null) {
        break missingId;
      }

      // The root cast to FrameLayout must hold for the layout in use, or a ClassCastException is
      // thrown after all lookups have passed.
      return new CcWidgetDialogListBinding((FrameLayout) rootView, flContainer, tvMfBottomDlgCancel,
          tvMfBottomDlgSure, tvMfBottomDlgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
