/*
 * Inflates or adopts the order/text layout and exposes its two required CcTextView children as
 * typed fields beside the LinearLayout root. Both inflate overloads end in bind, the only place
 * the children are looked up, so a layout without either id fails when the binding is created
 * rather than on later use.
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
import com.eltetor.code.android.widget.common.basic.CcTextView;

public final class CcWidgetOrderTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcTextView ccOrderOrder;

  @NonNull
  public final CcTextView ccOrderText;

  private CcWidgetOrderTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull CcTextView ccOrderOrder, @NonNull CcTextView ccOrderText) {
    this.rootView = rootView;
    this.ccOrderOrder = ccOrderOrder;
    this.ccOrderText = ccOrderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetOrderTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetOrderTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while the flag below decides attachment;
    // with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.cc_widget_order_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetOrderTextViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // On a break, id still holds the last id tried, so the message names the first absent child;
    // with only cc_order_text missing it reads "Missing required view with ID:
    // <package>:id/cc_order_text".
    missingId: {
      id = R.id.cc_order_order;
      CcTextView ccOrderOrder = ViewBindings.findChildViewById(rootView, id);
      if (ccOrderOrder == null) {
        break missingId;
      }

      id = R.id.cc_order_text;
      CcTextView ccOrderText = ViewBindings.findChildViewById(rootView, id);
      if (ccOrderText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new CcWidgetOrderTextViewBinding((LinearLayout) rootView, ccOrderOrder, ccOrderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
