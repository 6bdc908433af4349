/*
 * Wraps the cc_widget_dialog_list_simple_item layout, whose root is itself a CcItemWidget, so bind
 * needs no child lookups and both fields refer to the same view.
 */
package com.eltetor.code.android.widget.commonpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltetor.code.android.widget.common.CcItemWidget;
import com.eltetor.code.android.widget.commonpopup.R;

public final class CcWidgetDialogListSimpleItemBinding implements ViewBinding {
  @NonNull
  private final CcItemWidget rootView;

  /**
   * Same object as rootView, exposed under a public field.
   */
  @NonNull
  public final CcItemWidget ccItemWidget;

  private CcWidgetDialogListSimpleItemBinding(@NonNull CcItemWidget rootView,
      @NonNull CcItemWidget ccItemWidget) {
    this.rootView = rootView;
    this.ccItemWidget = ccItemWidget;
  }

  @Override
  @NonNull
  public CcItemWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetDialogListSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetDialogListSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_widget_dialog_list_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetDialogListSimpleItemBinding bind(@NonNull View rootView) {
    // An explicit check takes the place of the lookup failures other bindings report, giving a
    // null root an exception that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view passed in is not a CcItemWidget.
    CcItemWidget ccItemWidget = (CcItemWidget) rootView;

    return new CcWidgetDialogListSimpleItemBinding((CcItemWidget) rootView, ccItemWidget);
  }
}
