/*
 * Binds the cc_widget_edit_widget layout. inflate creates the tree, and bind finds four children:
 * a clear image, an input field, a title and a subtitle. The constructor stores them with the root
 * LinearLayout as final fields. The fields are public so the owning code can reach them directly,
 * and getRoot returns the same root that was inflated or passed to bind.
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

public final class CcWidgetEditWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcImageView ccEtClear;

  @NonNull
  public final CcEditText ccEtInput;

  @NonNull
  public final CcTextView ccEtSubtitle;

  @NonNull
  public final CcTextView ccEtTitle;

  /**
   * Private, so instances come only from bind, which ensures every argument was found.
   */
  private CcWidgetEditWidgetBinding(@NonNull LinearLayout rootView, @NonNull CcImageView ccEtClear,
      @NonNull CcEditText ccEtInput, @NonNull CcTextView ccEtSubtitle,
      @NonNull CcTextView ccEtTitle) {
    this.rootView = rootView;
    this.ccEtClear = ccEtClear;
    this.ccEtInput = ccEtInput;
    this.ccEtSubtitle = ccEtSubtitle;
    this.ccEtTitle = ccEtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetEditWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetEditWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps inflation and attachment as separate
    // steps. With attachToParent false, the root is returned unattached.
    View root = inflater.inflate(R.layout.cc_widget_edit_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetEditWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If ccEtInput is absent, for example, id is left at
    // R.id.cc_et_input and the error message names that resource.
    missingId: {
      id = R.id.cc_et_clear;
      CcImageView ccEtClear = ViewBindings.findChildViewById(rootView, id);
      if (ccEtClear == null) {
        break missingId;
      }

      id = R.id.cc_et_input;
      CcEditText ccEtInput = ViewBindings.findChildViewById(rootView, id);
      if (ccEtInput == null) {
        break missingId;
      }

      id = R.id.cc_et_subtitle;
      CcTextView ccEtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ccEtSubtitle == null) {
        break missingId;
      }

      id = R.id.cc_et_title;
      CcTextView ccEtTitle = ViewBindings.findChildViewById(rootView, id);
      if (ccEtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CcWidgetEditWidgetBinding((LinearLayout) rootView, ccEtClear, ccEtInput,
          ccEtSubtitle, ccEtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
