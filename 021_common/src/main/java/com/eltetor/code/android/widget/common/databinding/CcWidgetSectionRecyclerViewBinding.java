/*
 * Binds the section recycler layout: a LinearLayout root with a CcRecyclerView and a CcItemWidget,
 * both required. The inflate overloads inflate the layout and pass the root to bind. bind resolves
 * each child in turn and returns a binding only when both are present.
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
import com.eltetor.code.android.widget.common.basic.CcRecyclerView;

public final class CcWidgetSectionRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcRecyclerView recyclerView;

  @NonNull
  public final CcItemWidget sectionView;

  private CcWidgetSectionRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull CcRecyclerView recyclerView, @NonNull CcItemWidget sectionView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sectionView = sectionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetSectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetSectionRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent contributes only layout params; addView below performs the
    // attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.cc_widget_section_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetSectionRecyclerViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // If recycler_view is present and section_view absent, id is R.id.section_view at the break,
    // so the exception names section_view.
    missingId: {
      id = R.id.recycler_view;
      CcRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_view;
      CcItemWidget sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new CcWidgetSectionRecyclerViewBinding((LinearLayout) rootView, recyclerView,
          sectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
