/*
 * Binds the cc_widget_image_dot_widget layout: a FrameLayout root containing a CcDotView and a
 * CcImageView. inflate produces the tree and passes its root to bind, which finds both children
 * and builds the binding. getRoot hands back the FrameLayout for adding to a hierarchy.
 */
package com.eltetor.code.android.widget.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.CcDotView;
import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcImageView;

public final class CcWidgetImageDotWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CcDotView ccDot;

  @NonNull
  public final CcImageView ccImage;

  private CcWidgetImageDotWidgetBinding(@NonNull FrameLayout rootView, @NonNull CcDotView ccDot,
      @NonNull CcImageView ccImage) {
    this.rootView = rootView;
    this.ccDot = ccDot;
    this.ccImage = ccImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetImageDotWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetImageDotWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build the root's layout parameters even though the
    // root is not attached here.
    View root = inflater.inflate(R.layout.cc_widget_image_dot_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetImageDotWidgetBinding bind(@NonNull View rootView) {
    int id;
    // cc_dot is checked before cc_image, so when both are missing the exception names cc_dot.
    missingId: {
      id = R.id.cc_dot;
      CcDotView ccDot = ViewBindings.findChildViewById(rootView, id);
      if (ccDot == null) {
        break missingId;
      }

      id = R.id.cc_image;
      CcImageView ccImage = ViewBindings.findChildViewById(rootView, id);
      if (ccImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so each field is non-null as its annotation
      // promises.
      return new CcWidgetImageDotWidgetBinding((FrameLayout) rootView, ccDot, ccImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
