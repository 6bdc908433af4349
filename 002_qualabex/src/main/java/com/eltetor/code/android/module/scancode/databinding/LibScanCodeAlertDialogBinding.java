/*
 * Binds the alert dialog layout to typed view references. inflate loads the layout without
 * attaching it, adds it to the parent only on request, then passes the root to bind. bind looks up
 * the message, confirm and title text views by id and stores them with the root in a holder whose
 * fields never change; it throws if any of the three is absent.
 */
package com.eltetor.code.android.module.scancode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.scancode.R;

public final class LibScanCodeAlertDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alertDlgMessage;

  @NonNull
  public final TextView alertDlgSure;

  @NonNull
  public final TextView alertDlgTitle;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private LibScanCodeAlertDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView alertDlgMessage, @NonNull TextView alertDlgSure,
      @NonNull TextView alertDlgTitle) {
    this.rootView = rootView;
    this.alertDlgMessage = alertDlgMessage;
    this.alertDlgSure = alertDlgSure;
    this.alertDlgTitle = alertDlgTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibScanCodeAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibScanCodeAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; adding is done below, so if attachToParent is true with a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.lib_scan_code_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibScanCodeAlertDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out with id still naming that view, e.g. a missing alert_dlg_sure
    // leaves id as R.id.alert_dlg_sure for the message.
    missingId: {
      id = R.id.alert_dlg_message;
      TextView alertDlgMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertDlgMessage == null) {
        break missingId;
      }

      id = R.id.alert_dlg_sure;
      TextView alertDlgSure = ViewBindings.findChildViewById(rootView, id);
      if (alertDlgSure == null) {
        break missingId;
      }

      id = R.id.alert_dlg_title;
      TextView alertDlgTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDlgTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new LibScanCodeAlertDialogBinding((FrameLayout) rootView, alertDlgMessage, alertDlgSure,
          alertDlgTitle);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
