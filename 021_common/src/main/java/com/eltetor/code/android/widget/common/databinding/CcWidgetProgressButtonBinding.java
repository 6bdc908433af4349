/*
 * Binds the progress button layout, whose FrameLayout root holds a CcButton and a
 * CcProgressTextWidget. Both inflate overloads funnel into bind, which resolves the two children.
 * It either returns an instance with all three references set or throws naming the missing id.
 */
package com.eltetor.code.android.widget.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcButton;
import com.eltetor.code.android.widget.common.progress.CcProgressTextWidget;

public final class CcWidgetProgressButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CcButton ccNormalState;

  @NonNull
  public final CcProgressTextWidget ccProgressText;

  private CcWidgetProgressButtonBinding(@NonNull FrameLayout rootView,
      @NonNull CcButton ccNormalState, @NonNull CcProgressTextWidget ccProgressText) {
    this.rootView = rootView;
    this.ccNormalState = ccNormalState;
    this.ccProgressText = ccProgressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the parent only contributes layout params; the flag below adds the
    // view, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.cc_widget_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetProgressButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // If cc_normal_state is found but cc_progress_text is not, id equals R.id.cc_progress_text at
    // the break, so that name ends up in the exception message.
    missingId: {
      id = R.id.cc_normal_state;
      CcButton ccNormalState = ViewBindings.findChildViewById(rootView, id);
      if (ccNormalState == null) {
        break missingId;
      }

      id = R.id.cc_progress_text;
      CcProgressTextWidget ccProgressText = ViewBindings.findChildViewById(rootView, id);
      if (ccProgressText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new CcWidgetProgressButtonBinding((FrameLayout) rootView, ccNormalState,
          ccProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
