/*
 * Binds the cc_widget_time_picker_widget layout to typed fields over a LinearLayout root: a text
 * view, a FrameLayout container, two CcPickerView instances for the hour and minute ids, and a
 * CcItemWidget. The inflate methods create the tree and always end in bind, which checks all five
 * ids in order and returns a binding only when each is present. Since the lookup searches under
 * the root, the pickers can sit inside the container or elsewhere in the tree; only their ids
 * matter.
 */
package com.eltetor.code.android.widget.commonpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.CcItemWidget;
import com.eltetor.code.android.widget.common.basic.CcTextView;
import com.eltetor.code.android.widget.common.picker.CcPickerView;
import com.eltetor.code.android.widget.commonpopup.R;

public final class CcWidgetTimePickerWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcTextView ccMorrow;

  /**
   * Bound separately from the two pickers, so code can reach the container and each picker
   * directly without walking the tree.
   */
  @NonNull
  public final FrameLayout ccPickerContainer;

  @NonNull
  public final CcPickerView ccPickerHour;

  @NonNull
  public final CcPickerView ccPickerMinute;

  @NonNull
  public final CcItemWidget ccSection;

  private CcWidgetTimePickerWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull CcTextView ccMorrow, @NonNull FrameLayout ccPickerContainer,
      @NonNull CcPickerView ccPickerHour, @NonNull CcPickerView ccPickerMinute,
      @NonNull CcItemWidget ccSection) {
    this.rootView = rootView;
    this.ccMorrow = ccMorrow;
    this.ccPickerContainer = ccPickerContainer;
    this.ccPickerHour = ccPickerHour;
    this.ccPickerMinute = ccPickerMinute;
    this.ccSection = ccSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetTimePickerWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetTimePickerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; it is added to only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.cc_widget_time_picker_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetTimePickerWidgetBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Order is morrow, container, hour, minute, section; if the minute picker's id is absent, the
    // three earlier lookups succeed and the error names cc_picker_minute.
    missingId: {
      id = R.id.cc_morrow;
      CcTextView ccMorrow = ViewBindings.findChildViewById(rootView, id);
      if (ccMorrow == null) {
        break missingId;
      }

      id = R.id.cc_picker_container;
      FrameLayout ccPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccPickerContainer == null) {
        break missingId;
      }

      id = R.id.cc_picker_hour;
      CcPickerView ccPickerHour = ViewBindings.findChildViewById(rootView, id);
      if (ccPickerHour == null) {
        break missingId;
      }

      id = R.id.cc_picker_minute;
      CcPickerView ccPickerMinute = ViewBindings.findChildViewById(rootView, id);
      if (ccPickerMinute == null) {
        break missingId;
      }

      id = R.id.cc_section;
      CcItemWidget ccSection = ViewBindings.findChildViewById(rootView, id);
      if (ccSection == null) {
        break missingId;
      }

      return new CcWidgetTimePickerWidgetBinding((LinearLayout) rootView, ccMorrow,
          ccPickerContainer, ccPickerHour, ccPickerMinute, ccSection);
    }
    // getResourceName maps the numeric id left in id to its full resource name, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
