/*
 * Gives typed access to a toast layout rooted in a CcRelativeLayout, holding a message TextView
 * and four icon views for bottom, left, right and top. The inflate overloads create the layout and
 * pass its root to bind. bind looks up all five children in a fixed order and builds the instance
 * only if every one is found.
 */
package com.eltetor.code.android.widget.commonpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.basic.CcRelativeLayout;
import com.eltetor.code.android.widget.commonpopup.R;

public final class CcWidgetToastGlobalViewBinding implements ViewBinding {
  @NonNull
  private final CcRelativeLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final View utvBottomIconView;

  @NonNull
  public final View utvLeftIconView;

  @NonNull
  public final View utvRightIconView;

  @NonNull
  public final View utvTopIconView;

  private CcWidgetToastGlobalViewBinding(@NonNull CcRelativeLayout rootView,
      @NonNull TextView message, @NonNull View utvBottomIconView, @NonNull View utvLeftIconView,
      @NonNull View utvRightIconView, @NonNull View utvTopIconView) {
    this.rootView = rootView;
    this.message = message;
    this.utvBottomIconView = utvBottomIconView;
    this.utvLeftIconView = utvLeftIconView;
    this.utvRightIconView = utvRightIconView;
    this.utvTopIconView = utvTopIconView;
  }

  @Override
  @NonNull
  public CcRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetToastGlobalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetToastGlobalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent needs a non-null parent,
    // since the view is added to it by hand.
    View root = inflater.inflate(R.layout.cc_widget_toast_global_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetToastGlobalViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, skipping the
    // remaining lookups and the constructor.
    missingId: {
      // The message view uses the platform id android.R.id.message, not one from this module's R,
      // so the layout must declare it with that id.
      id = android.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Each id is stored before its lookup: if message and the bottom icon are found but the left
      // icon is not, id equals R.id.utvLeftIconView when the block is left.
      id = R.id.utvBottomIconView;
      View utvBottomIconView = ViewBindings.findChildViewById(rootView, id);
      if (utvBottomIconView == null) {
        break missingId;
      }

      id = R.id.utvLeftIconView;
      View utvLeftIconView = ViewBindings.findChildViewById(rootView, id);
      if (utvLeftIconView == null) {
        break missingId;
      }

      id = R.id.utvRightIconView;
      View utvRightIconView = ViewBindings.findChildViewById(rootView, id);
      if (utvRightIconView == null) {
        break missingId;
      }

      id = R.id.utvTopIconView;
      View utvTopIconView = ViewBindings.findChildViewById(rootView, id);
      if (utvTopIconView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CcRelativeLayout.
      return new CcWidgetToastGlobalViewBinding((CcRelativeLayout) rootView, message,
          utvBottomIconView, utvLeftIconView, utvRightIconView, utvTopIconView);
    }
    // Only the first missing view in lookup order is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
