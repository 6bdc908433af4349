/*
 * Binds the cc_widget_dialog_input layout, two buttons, an edit widget and two text views, to
 * typed fields over a FrameLayout root. Inflation and binding are split: the inflate methods only
 * create the view tree and pass it to bind, and bind only looks up children. A root inflated by
 * other code can therefore be bound directly, as long as it holds all five ids. A missing child
 * stops bind with an exception instead of yielding a binding with null fields.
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
import com.eltetor.code.android.widget.common.input.CcCommonEditWidget;
import com.eltetor.code.android.widget.commonpopup.R;

public final class CcWidgetDialogInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CcButton btMfBottomDlgCancel;

  @NonNull
  public final CcButton btMfBottomDlgSure;

  /**
   * The input field is typed as CcCommonEditWidget, so the view carrying this id in the layout
   * must be of that type or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final CcCommonEditWidget etMfBottomDlgInput;

  @NonNull
  public final CcTextView tvMfBottomDlgBottomTips;

  @NonNull
  public final CcTextView tvMfBottomDlgTitle;

  private CcWidgetDialogInputBinding(@NonNull FrameLayout rootView,
      @NonNull CcButton btMfBottomDlgCancel, @NonNull CcButton btMfBottomDlgSure,
      @NonNull CcCommonEditWidget etMfBottomDlgInput, @NonNull CcTextView tvMfBottomDlgBottomTips,
      @NonNull CcTextView tvMfBottomDlgTitle) {
    this.rootView = rootView;
    this.btMfBottomDlgCancel = btMfBottomDlgCancel;
    this.btMfBottomDlgSure = btMfBottomDlgSure;
    this.etMfBottomDlgInput = etMfBottomDlgInput;
    this.tvMfBottomDlgBottomTips = tvMfBottomDlgBottomTips;
    this.tvMfBottomDlgTitle = tvMfBottomDlgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_widget_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetDialogInputBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups go cancel, sure, input, bottom tips, title; for a layout where only the title is
    // absent, the first four succeed and id is left at tv_mf_bottom_dlg_title when the block is
    // left.
    missingId: {
      id = R.id.bt_mf_bottom_dlg_cancel;
      CcButton btMfBottomDlgCancel = ViewBindings.findChildViewById(rootView, id);
      if (btMfBottomDlgCancel == null) {
        break missingId;
      }

      id = R.id.bt_mf_bottom_dlg_sure;
      CcButton btMfBottomDlgSure = ViewBindings.findChildViewById(rootView, id);
      if (btMfBottomDlgSure == null) {
        break missingId;
      }

      id = R.id.et_mf_bottom_dlg_input;
      CcCommonEditWidget etMfBottomDlgInput = ViewBindings.findChildViewById(rootView, id);
      if (etMfBottomDlgInput == null) {
        break missingId;
      }

      id = R.id.tv_mf_bottom_dlg_bottom_tips;
      CcTextView tvMfBottomDlgBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMfBottomDlgBottomTips == null) {
        break missingId;
      }

      id = R.id.tv_mf_bottom_dlg_title;
      CcTextView tvMfBottomDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMfBottomDlgTitle == null) {
        break missingId;
      }

      // Every field passed here was checked non-null above, which keeps the @NonNull promises on
      // the public fields.
      return new CcWidgetDialogInputBinding((FrameLayout) rootView, btMfBottomDlgCancel,
          btMfBottomDlgSure, etMfBottomDlgInput, tvMfBottomDlgBottomTips, tvMfBottomDlgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
