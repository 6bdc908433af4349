/*
 * Ties the views of the cc_widget_captcha_edit_view layout to typed fields. inflate builds the
 * view tree and passes its root to bind, which looks up a CcEditText and a CcCountDownView by id
 * and keeps them with the root LinearLayout. Callers then use these fields instead of repeated
 * findViewById calls, and a binding exists only once every required child has been found.
 */
package com.eltetor.code.android.widget.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.CcCountDownView;
import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcEditText;

public final class CcWidgetCaptchaEditViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcEditText etCaptchaCode;

  @NonNull
  public final CcCountDownView tvCaptchaCode;

  private CcWidgetCaptchaEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull CcEditText etCaptchaCode, @NonNull CcCountDownView tvCaptchaCode) {
    this.rootView = rootView;
    this.etCaptchaCode = etCaptchaCode;
    this.tvCaptchaCode = tvCaptchaCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetCaptchaEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetCaptchaEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // Attaching happens separately below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cc_widget_captcha_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetCaptchaEditViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id holding the first
    // child that was not found.
    missingId: {
      id = R.id.et_captcha_code;
      CcEditText etCaptchaCode = ViewBindings.findChildViewById(rootView, id);
      if (etCaptchaCode == null) {
        break missingId;
      }

      id = R.id.tv_captcha_code;
      CcCountDownView tvCaptchaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCaptchaCode == null) {
        break missingId;
      }

      return new CcWidgetCaptchaEditViewBinding((LinearLayout) rootView, etCaptchaCode,
          tvCaptchaCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
