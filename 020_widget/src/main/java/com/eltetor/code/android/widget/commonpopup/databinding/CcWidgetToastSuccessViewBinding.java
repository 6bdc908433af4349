/*
 * Gives typed access to a failure toast layout whose root is a LinearLayout holding one CcTextView
 * message. Both inflate overloads create the layout and hand its root to bind, which finds the
 * message view and builds the instance. bind can also wrap a view inflated elsewhere with the same
 * shape.
 */
package com.eltetor.code.android.widget.commonpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.basic.CcTextView;
import com.eltetor.code.android.widget.commonpopup.R;

public final class CcWidgetToastSuccessViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcTextView toastTvMessage;

  private CcWidgetToastSuccessViewBinding(@NonNull LinearLayout rootView,
      @NonNull CcTextView toastTvMessage) {
    this.rootView = rootView;
    this.toastTvMessage = toastTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetToastSuccessViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetToastSuccessViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; parent only provides layout params,
    // and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.cc_widget_toast_success_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetToastSuccessViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toast_tv_message;
      CcTextView toastTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastTvMessage == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a LinearLayout.
      return new CcWidgetToastSuccessViewBinding((LinearLayout) rootView, toastTvMessage);
    }
    // Only reached after the break, where id still names the message view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
