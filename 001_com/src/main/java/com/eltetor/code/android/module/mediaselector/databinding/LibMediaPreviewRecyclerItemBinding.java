/*
 * Binds one thumbnail cell of the preview strip: a FrameLayout root with an ImageView, a duration
 * TextView and a plain selection View. inflate builds the cell and bind finds the three children
 * in order. bind returns a binding with every field set or throws naming the first missing ID.
 */
package com.eltetor.code.android.module.mediaselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.mediaselector.R;

/**
 * The root is a FrameLayout and is not one of the three looked-up views.
 */
public final class LibMediaPreviewRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDuration;

  /**
   * Declared as plain View, so the lookup accepts any view class with the v_selected ID.
   */
  @NonNull
  public final View vSelected;

  private LibMediaPreviewRecyclerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvDuration, @NonNull View vSelected) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDuration = tvDuration;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaPreviewRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the cell is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaPreviewRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching. It is added afterwards only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.lib_media_preview_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaPreviewRecyclerItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The order is iv_image, tv_duration, v_selected. Lacking both of the last two, for example,
    // reports tv_duration.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.v_selected;
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so another root type throws ClassCastException here.
      return new LibMediaPreviewRecyclerItemBinding((FrameLayout) rootView, ivImage, tvDuration,
          vSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
