package com.eltetor.code.android.module.mediaselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.mediaselector.R;

/**
 * Provides access to every view in the {@link R.layout#lib_media_alert_dialog}
 * layout file, and their IDs,
 * avoiding {@code findViewById()} at runtime.
 */
public final class LibMediaAlertDialogBinding implements ViewBinding {
  /**
   * Every field is final and set once in the private constructor, so a binding always refers to
   * the views it was built with.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView alertDlgMessage;

  @NonNull
  public final TextView alertDlgSure;

  @NonNull
  public final TextView alertDlgTitle;

  private LibMediaAlertDialogBinding(@NonNull FrameLayout rootView,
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

  /**
   * Inflates {@link LibMediaAlertDialogBinding} from inflater. Convenience method calls {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * with attachTo parent false.
   * @param inflater the LayoutInflater used to inflate views in this binding. Cannot be null.
   * @return Newly inflated {@code LibMediaAlertDialogBinding}
   */
  @NonNull
  public static LibMediaAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means layout params from the XML root are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link LibMediaAlertDialogBinding} from inflater and attaches to parent if
   * {@code attachToParent}. Calls {@link LayoutInflater#inflate(int, ViewGroup, boolean)}
   * with {@code R.layout.lib_media_alert_dialog} as resource and parent.
   * @param inflater the LayoutInflater used to inflate views in this binding. Cannot be null.
   * @param parent the parent view that LibMediaAlertDialogBinding is optionally attached to.
   * @param attachToParent {@code true} to attach the inflated view to parent. If {@code false}, LibMediaAlertDialogBinding will
   * only inflate all views in lib_media_alert_dialog.xml  without attaching to parent.
   * @return Newly inflated {@code LibMediaAlertDialogBinding}
   */
  @NonNull
  public static LibMediaAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false so that the root stays the inflated
    // view itself; attaching here would make inflate return the parent instead, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.lib_media_alert_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so callers must
      // pass a parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new {@link LibMediaAlertDialogBinding} instance from rootView which must contain
   * {@code R.layout.lib_media_alert_dialog} view hierarchy. Fails fast with {@link NullPointerException}
   * when a null view holder is found.
   * <br> {@code NullPointerException} would be thrown if any of the views would not be found
   * @param rootView root View which must contain LibMediaAlertDialogBinding view hierarchy
   * @return A new instance of LibMediaAlertDialogBinding bound to rootView
   * @throws NullPointerException  when any non-null view holder field in {@link LibMediaAlertDialogBinding} is null
   */
  @NonNull
  public static LibMediaAlertDialogBinding bind(@NonNull View rootView) {
    int missingId;
    // Each lookup breaks out of this labelled block on its first missing view, so only one missing
    // ID is ever reported: the first in message, sure, title order.
    missingId: {
      TextView alertDlgMessage = ViewBindings.findChildViewById(rootView, R.id.alert_dlg_message);
      if (alertDlgMessage == null) {
        missingId = R.id.alert_dlg_message;
        break missingId;
      }
      TextView alertDlgSure = ViewBindings.findChildViewById(rootView, R.id.alert_dlg_sure);
      if (alertDlgSure == null) {
        missingId = R.id.alert_dlg_sure;
        break missingId;
      }
      TextView alertDlgTitle = ViewBindings.findChildViewById(rootView, R.id.alert_dlg_title);
      if (alertDlgTitle == null) {
        missingId = R.id.alert_dlg_title;
        break missingId;
      }
      // The cast assumes the layout's root is a FrameLayout; binding any other root throws
      // ClassCastException even when all three views are present.
      return new LibMediaAlertDialogBinding((FrameLayout) rootView, alertDlgMessage, alertDlgSure,
          alertDlgTitle);
    }
    // The ID is turned into its resource name so the exception names the missing view rather than
    // a bare integer.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
