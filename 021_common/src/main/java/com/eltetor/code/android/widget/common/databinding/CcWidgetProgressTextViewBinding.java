/*
 * Binds the progress text layout: a FrameLayout root containing a CcProgressBar and a CcTextView,
 * both required. The inflate overloads inflate the layout and hand it to bind, which looks up each
 * child in order. It constructs the binding only when both are present, so no instance ever holds
 * a null child.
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
import com.eltetor.code.android.widget.common.basic.CcProgressBar;
import com.eltetor.code.android.widget.common.basic.CcTextView;

public final class CcWidgetProgressTextViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CcProgressBar ccProgressBar;

  @NonNull
  public final CcTextView ccProgressState;

  private CcWidgetProgressTextViewBinding(@NonNull FrameLayout rootView,
      @NonNull CcProgressBar ccProgressBar, @NonNull CcTextView ccProgressState) {
    this.rootView = rootView;
    this.ccProgressBar = ccProgressBar;
    this.ccProgressState = ccProgressState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetProgressTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetProgressTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params without attaching; attaching is left to
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cc_widget_progress_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetProgressTextViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // When cc_progress_bar is missing, the block exits before cc_progress_state is checked, so the
    // message names only cc_progress_bar even if both are absent.
    missingId: {
      id = R.id.cc_progress_bar;
      CcProgressBar ccProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ccProgressBar == null) {
        break missingId;
      }

      id = R.id.cc_progress_state;
      CcTextView ccProgressState = ViewBindings.findChildViewById(rootView, id);
      if (ccProgressState == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a FrameLayout.
      return new CcWidgetProgressTextViewBinding((FrameLayout) rootView, ccProgressBar,
          ccProgressState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
