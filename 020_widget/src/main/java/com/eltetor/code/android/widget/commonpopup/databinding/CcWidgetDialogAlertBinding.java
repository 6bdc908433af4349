/*
 * Binds the three views of the cc_widget_dialog_alert layout, a title text, a message text and a
 * button, to typed fields over a FrameLayout root. Callers can inflate the layout through either
 * inflate method, or pass an already inflated root to bind. Both paths end in bind, which looks up
 * each view by id. It then either builds the binding or throws, naming the first view it could not
 * find.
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

public final class CcWidgetDialogAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CcButton btnMfAlertDlgSure;

  @NonNull
  public final CcTextView tvMfAlertDlgMsg;

  @NonNull
  public final CcTextView tvMfAlertDlgTitle;

  private CcWidgetDialogAlertBinding(@NonNull FrameLayout rootView,
      @NonNull CcButton btnMfAlertDlgSure, @NonNull CcTextView tvMfAlertDlgMsg,
      @NonNull CcTextView tvMfAlertDlgTitle) {
    this.rootView = rootView;
    this.btnMfAlertDlgSure = btnMfAlertDlgSure;
    this.tvMfAlertDlgMsg = tvMfAlertDlgMsg;
    this.tvMfAlertDlgTitle = tvMfAlertDlgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards, so
    // when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.cc_widget_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetDialogAlertBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup runs in this fixed order, and the first null breaks out of the block with id
    // still holding that view's id; for example, if the button is found but the message view is
    // not, the error names the tv_mf_alert_dlg_msg resource.
    missingId: {
      id = R.id.btn_mf_alert_dlg_sure;
      CcButton btnMfAlertDlgSure = ViewBindings.findChildViewById(rootView, id);
      if (btnMfAlertDlgSure == null) {
        break missingId;
      }

      id = R.id.tv_mf_alert_dlg_msg;
      CcTextView tvMfAlertDlgMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMfAlertDlgMsg == null) {
        break missingId;
      }

      id = R.id.tv_mf_alert_dlg_title;
      CcTextView tvMfAlertDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMfAlertDlgTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast fails if the root is not a
      // FrameLayout.
      return new CcWidgetDialogAlertBinding((FrameLayout) rootView, btnMfAlertDlgSure,
          tvMfAlertDlgMsg, tvMfAlertDlgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
