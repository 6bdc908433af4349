/*
 * Binds the password input layout by inflating it or accepting an existing root, then resolving
 * four required children: two image views, the edit text and the title. These are held as final
 * fields beside the LinearLayout root. Every creation path ends in bind, so a caller gets either a
 * fully populated instance or an exception naming the first missing id.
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

import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcEditText;
import com.eltetor.code.android.widget.common.basic.CcImageView;
import com.eltetor.code.android.widget.common.basic.CcTextView;

public final class CcWidgetPasswordInputWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcImageView ccEtClear;

  @NonNull
  public final CcImageView ccEtEye;

  @NonNull
  public final CcEditText ccEtInput;

  @NonNull
  public final CcTextView ccEtTitle;

  private CcWidgetPasswordInputWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull CcImageView ccEtClear, @NonNull CcImageView ccEtEye,
      @NonNull CcEditText ccEtInput, @NonNull CcTextView ccEtTitle) {
    this.rootView = rootView;
    this.ccEtClear = ccEtClear;
    this.ccEtEye = ccEtEye;
    this.ccEtInput = ccEtInput;
    this.ccEtTitle = ccEtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetPasswordInputWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetPasswordInputWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses the parent's layout params; attachment happens
    // only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cc_widget_password_input_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetPasswordInputWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Lookups run in a fixed order: clear, eye, input, title. Only the earliest absent view is
    // reported, because id is overwritten just before each lookup and the block exits on the first
    // null.
    missingId: {
      id = R.id.cc_et_clear;
      CcImageView ccEtClear = ViewBindings.findChildViewById(rootView, id);
      if (ccEtClear == null) {
        break missingId;
      }

      id = R.id.cc_et_eye;
      CcImageView ccEtEye = ViewBindings.findChildViewById(rootView, id);
      if (ccEtEye == null) {
        break missingId;
      }

      id = R.id.cc_et_input;
      // The lookup's result type is inferred from the variable, so a view with this id that is not
      // a CcEditText fails here with ClassCastException instead of yielding null.
      CcEditText ccEtInput = ViewBindings.findChildViewById(rootView, id);
      if (ccEtInput == null) {
        break missingId;
      }

      id = R.id.cc_et_title;
      CcTextView ccEtTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccEtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, since getRoot promises that
      // type.
      return new CcWidgetPasswordInputWidgetBinding((LinearLayout) rootView, ccEtClear, ccEtEye,
          ccEtInput, ccEtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
