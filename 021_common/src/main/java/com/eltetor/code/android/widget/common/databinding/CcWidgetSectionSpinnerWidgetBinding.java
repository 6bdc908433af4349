/*
 * Binds the section spinner layout: a LinearLayout root containing a CcItemWidget and a CcSpinner,
 * both required. Every creation path ends in bind. bind looks up the two ids in order and returns
 * a binding with both fields set, or throws naming the first id it could not find.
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

import com.eltetor.code.android.widget.common.CcItemWidget;
import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcSpinner;

public final class CcWidgetSectionSpinnerWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcItemWidget ccSection;

  @NonNull
  public final CcSpinner ccSpanner;

  private CcWidgetSectionSpinnerWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull CcItemWidget ccSection, @NonNull CcSpinner ccSpanner) {
    this.rootView = rootView;
    this.ccSection = ccSection;
    this.ccSpanner = ccSpanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetSectionSpinnerWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetSectionSpinnerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.cc_widget_section_spinner_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetSectionSpinnerWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Because id is reassigned before each lookup, a missing cc_section stops the block
    // immediately, and cc_spanner is not checked or reported.
    missingId: {
      id = R.id.cc_section;
      CcItemWidget ccSection = ViewBindings.findChildViewById(rootView, id);
      if (ccSection == null) {
        break missingId;
      }

      id = R.id.cc_spanner;
      // A view under this id that is not a CcSpinner fails with ClassCastException at this
      // assignment rather than returning null.
      CcSpinner ccSpanner = ViewBindings.findChildViewById(rootView, id);
      if (ccSpanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new CcWidgetSectionSpinnerWidgetBinding((LinearLayout) rootView, ccSection, ccSpanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
