/*
 * Gives typed access to a success toast layout whose root is a LinearLayout holding one CcTextView
 * message. Either inflate overload builds the layout and passes its root to bind, which finds the
 * message view and creates the instance. bind also works on a view inflated elsewhere with the
 * same shape.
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

public final class CcWidgetToastFailureViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcTextView toastTvMessage;

  private CcWidgetToastFailureViewBinding(@NonNull LinearLayout rootView,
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
  public static CcWidgetToastFailureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetToastFailureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cc_widget_toast_failure_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetToastFailureViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toast_tv_message;
      CcTextView toastTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastTvMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new CcWidgetToastFailureViewBinding((LinearLayout) rootView, toastTvMessage);
    }
    // Reached only through the break, so id still holds the id of the view not found, which
    // getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
