/*
 * Binds one cell of the image selector grid: a FrameLayout root with a camera group (LinearLayout,
 * ImageView, TextView), an image group (FrameLayout, ImageView), a selection ImageView and a plain
 * mask View. inflate builds the cell and bind resolves all seven children. Both the camera and
 * image parts always exist in the tree, so any code that shows one kind of cell works through
 * these fields rather than separate layouts. A missing child ends bind with an exception naming
 * it.
 */
package com.eltetor.code.android.module.mediaselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.mediaselector.R;

/**
 * The root here is a FrameLayout, not a LinearLayout, so getRoot returns FrameLayout.
 */
public final class LibMediaImageSelectorRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final FrameLayout llImage;

  @NonNull
  public final TextView tvCamera;

  /**
   * Typed as plain View, so any view class carrying the v_mask ID satisfies the lookup.
   */
  @NonNull
  public final View vMask;

  private LibMediaImageSelectorRecyclerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCamera, @NonNull ImageView ivImage, @NonNull ImageView ivSelected,
      @NonNull LinearLayout llCamera, @NonNull FrameLayout llImage, @NonNull TextView tvCamera,
      @NonNull View vMask) {
    this.rootView = rootView;
    this.ivCamera = ivCamera;
    this.ivImage = ivImage;
    this.ivSelected = ivSelected;
    this.llCamera = llCamera;
    this.llImage = llImage;
    this.tvCamera = tvCamera;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaImageSelectorRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives a detached cell with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaImageSelectorRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent's LayoutParams apply to the cell
    // without adding it. A true attachToParent adds it explicitly and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.lib_media_image_selector_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaImageSelectorRecyclerItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Seven IDs are checked in the order iv_camera, iv_image, iv_selected, ll_camera, ll_image,
    // tv_camera, v_mask. Each must be a descendant of the root, since the root itself is not
    // matched.
    missingId: {
      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ll_camera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.ll_image;
      // Bound as a FrameLayout. A view with this ID of another class would fail with
      // ClassCastException, not the missing-view error.
      FrameLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. A cell layout with another root type throws
      // ClassCastException even when all children exist.
      return new LibMediaImageSelectorRecyclerItemBinding((FrameLayout) rootView, ivCamera, ivImage,
          ivSelected, llCamera, llImage, tvCamera, vMask);
    }
    // For example, a cell lacking only tv_camera gets past the first five checks and reports
    // tv_camera in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
