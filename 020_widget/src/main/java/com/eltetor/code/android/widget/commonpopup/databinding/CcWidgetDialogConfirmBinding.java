/*
 * Binds the cc_widget_dialog_confirm layout, a title, a message and two buttons, to typed fields
 * over its FrameLayout root. Both inflate methods inflate the layout and hand the root to bind,
 * which is also the entry point for a root inflated elsewhere. bind looks up the four views by id
 * and either returns a binding holding them or throws, naming the first missing one.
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

import com.eltetor.code.android.widget.common.basic.CcButton;
import com.eltetor.code.android.widget.common.basic.CcTextView;
import com.eltetor.code.android.widget.commonpopup.R;

public final class CcWidgetDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CcButton btnMfConfirmDlgCancel;

  @NonNull
  public final CcButton btnMfConfirmDlgSure;

  @NonNull
  public final CcTextView tvMfConfirmDlgMsg;

  @NonNull
  public final CcTextView tvMfConfirmDlgTitle;

  /**
   * Private so that instances come only from bind, after every field has been checked non-null.
   */
  private CcWidgetDialogConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull CcButton btnMfConfirmDlgCancel, @NonNull CcButton btnMfConfirmDlgSure,
      @NonNull CcTextView tvMfConfirmDlgMsg, @NonNull CcTextView tvMfConfirmDlgTitle) {
    this.rootView = rootView;
    this.btnMfConfirmDlgCancel = btnMfConfirmDlgCancel;
    this.btnMfConfirmDlgSure = btnMfConfirmDlgSure;
    this.tvMfConfirmDlgMsg = tvMfConfirmDlgMsg;
    this.tvMfConfirmDlgTitle = tvMfConfirmDlgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from the
    // parent, while the actual attach is done below only on request; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.cc_widget_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetDialogConfirmBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The cancel button is checked first, then sure, message and title; with all four missing,
    // only the cancel button's id is reported.
    missingId: {
      id = R.id.btn_mf_confirm_dlg_cancel;
      CcButton btnMfConfirmDlgCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnMfConfirmDlgCancel == null) {
        break missingId;
      }

      id = R.id.btn_mf_confirm_dlg_sure;
      CcButton btnMfConfirmDlgSure = ViewBindings.findChildViewById(rootView, id);
      if (btnMfConfirmDlgSure == null) {
        break missingId;
      }

      id = R.id.tv_mf_confirm_dlg_msg;
      CcTextView tvMfConfirmDlgMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMfConfirmDlgMsg == null) {
        break missingId;
      }

      id = R.id.tv_mf_confirm_dlg_title;
      CcTextView tvMfConfirmDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMfConfirmDlgTitle == null) {
        break missingId;
      }

      return new CcWidgetDialogConfirmBinding((FrameLayout) rootView, btnMfConfirmDlgCancel,
          btnMfConfirmDlgSure, tvMfConfirmDlgMsg, tvMfConfirmDlgTitle);
    }
    // getResourceName turns the numeric id kept in id into its package-qualified resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
