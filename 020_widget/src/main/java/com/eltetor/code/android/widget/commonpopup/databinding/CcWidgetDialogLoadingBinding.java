/*
 * Binds the cc_widget_dialog_loading layout, an image view and a tips text view under a
 * LinearLayout root, to typed fields. Either inflate method builds the tree and passes it to bind.
 * bind looks up both children by id and returns the binding only when both exist, otherwise
 * throwing with the missing view's resource name.
 */
package com.eltetor.code.android.widget.commonpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.basic.CcImageView;
import com.eltetor.code.android.widget.common.basic.CcTextView;
import com.eltetor.code.android.widget.commonpopup.R;

public final class CcWidgetDialogLoadingBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here rather than the FrameLayout of the dialog bindings beside it,
   * so getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcImageView ivLoadingIcon;

  @NonNull
  public final CcTextView tvLoadingTips;

  private CcWidgetDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull CcImageView ivLoadingIcon, @NonNull CcTextView tvLoadingTips) {
    this.rootView = rootView;
    this.ivLoadingIcon = ivLoadingIcon;
    this.tvLoadingTips = tvLoadingTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_widget_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetDialogLoadingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The icon is checked before the tips text; if both are absent, iv_loading_icon is the one
    // named.
    missingId: {
      id = R.id.iv_loading_icon;
      CcImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      CcTextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when both children were found.
      return new CcWidgetDialogLoadingBinding((LinearLayout) rootView, ivLoadingIcon, tvLoadingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
