/*
 * Binds the cc_widget_image_button layout, whose FrameLayout root holds one CcImageView found by
 * id. inflate and bind share one path: inflate creates the tree, then bind checks it and wraps it,
 * so a binding can also be made for a view that was inflated elsewhere.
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

import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcImageView;

public final class CcWidgetImageButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CcImageView ccImageView;

  private CcWidgetImageButtonBinding(@NonNull FrameLayout rootView,
      @NonNull CcImageView ccImageView) {
    this.rootView = rootView;
    this.ccImageView = ccImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetImageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_widget_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetImageButtonBinding bind(@NonNull View rootView) {
    // With one child, the block has a single exit by break, taken only when cc_image_view is
    // absent from the tree.
    int id;
    missingId: {
      id = R.id.cc_image_view;
      CcImageView ccImageView = ViewBindings.findChildViewById(rootView, id);
      if (ccImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new CcWidgetImageButtonBinding((FrameLayout) rootView, ccImageView);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
