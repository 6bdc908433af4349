/*
 * Binds a section input layout whose LinearLayout root holds a FrameLayout container, a common
 * edit widget, a password edit widget and three text views. All six children are required. bind
 * looks them up in declaration order and builds the instance only when every one is found. Both
 * inflate overloads inflate the same layout and pass it to bind, so no binding exists with a null
 * field, and the first absent id is the one reported.
 */
package com.eltetor.code.android.widget.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcTextView;
import com.eltetor.code.android.widget.common.input.CcCommonEditWidget;
import com.eltetor.code.android.widget.common.input.CcPasswordEditWidget;

public final class CcWidgetSectionInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ccEtContainer;

  @NonNull
  public final CcCommonEditWidget ccEtEt;

  @NonNull
  public final CcTextView ccEtLeadingSection;

  @NonNull
  public final CcPasswordEditWidget ccEtPwd;

  @NonNull
  public final CcTextView ccEtTopSection;

  @NonNull
  public final CcTextView ccEtValidator;

  private CcWidgetSectionInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ccEtContainer, @NonNull CcCommonEditWidget ccEtEt,
      @NonNull CcTextView ccEtLeadingSection, @NonNull CcPasswordEditWidget ccEtPwd,
      @NonNull CcTextView ccEtTopSection, @NonNull CcTextView ccEtValidator) {
    this.rootView = rootView;
    this.ccEtContainer = ccEtContainer;
    this.ccEtEt = ccEtEt;
    this.ccEtLeadingSection = ccEtLeadingSection;
    this.ccEtPwd = ccEtPwd;
    this.ccEtTopSection = ccEtTopSection;
    this.ccEtValidator = ccEtValidator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetSectionInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetSectionInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent supplies only layout params; with attachToParent true a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.cc_widget_section_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetSectionInputViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Six lookups run in sequence; if cc_et_pwd and cc_et_validator are both missing, the block
    // breaks at cc_et_pwd with id set to R.id.cc_et_pwd, and cc_et_validator is never checked.
    missingId: {
      id = R.id.cc_et_container;
      // The view found under this id must be a FrameLayout or a subclass; otherwise the inferred
      // cast throws ClassCastException here.
      FrameLayout ccEtContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccEtContainer == null) {
        break missingId;
      }

      id = R.id.cc_et_et;
      CcCommonEditWidget ccEtEt = ViewBindings.findChildViewById(rootView, id);
      if (ccEtEt == null) {
        break missingId;
      }

      id = R.id.cc_et_leading_section;
      CcTextView ccEtLeadingSection = ViewBindings.findChildViewById(rootView, id);
      if (ccEtLeadingSection == null) {
        break missingId;
      }

      id = R.id.cc_et_pwd;
      CcPasswordEditWidget ccEtPwd = ViewBindings.findChildViewById(rootView, id);
      if (ccEtPwd == null) {
        break missingId;
      }

      id = R.id.cc_et_top_section;
      CcTextView ccEtTopSection = ViewBindings.findChildViewById(rootView, id);
      if (ccEtTopSection == null) {
        break missingId;
      }

      id = R.id.cc_et_validator;
      CcTextView ccEtValidator = ViewBindings.findChildViewById(rootView, id);
      if (ccEtValidator == null) {
        break missingId;
      }

      // Constructor order must match the field order; the root cast throws ClassCastException
      // unless the layout's root is a LinearLayout.
      return new CcWidgetSectionInputViewBinding((LinearLayout) rootView, ccEtContainer, ccEtEt,
          ccEtLeadingSection, ccEtPwd, ccEtTopSection, ccEtValidator);
    }
    // getResourceName yields the full "package:id/name" form of whichever id was being looked up
    // when the block broke.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
