/*
 * Binds one list item layout: a FrameLayout holding an image, a selection marker, a duration label
 * and a mask view. inflate produces the item view and bind resolves its four children, throwing if
 * any is absent. Unlike the screen bindings, the root is not exposed under a second field name.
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
 * All fields are final and set only once every child lookup in bind has succeeded.
 */
public final class LibMediaVideoSelectorRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final View vMask;

  private LibMediaVideoSelectorRecyclerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivImage, @NonNull ImageView ivSelected, @NonNull TextView tvDuration,
      @NonNull View vMask) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivSelected = ivSelected;
    this.tvDuration = tvDuration;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaVideoSelectorRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_* attributes on the item's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaVideoSelectorRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root itself, which bind needs; attaching, when asked,
    // happens afterwards.
    View root = inflater.inflate(R.layout.lib_media_video_selector_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaVideoSelectorRecyclerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // Children are checked in the order iv_image, iv_selected, tv_duration, v_mask. The first
    // missing one ends the block and is the only id named in the exception.
    missingId: {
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

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.v_mask;
      // vMask is typed as plain View, so any view carrying that id satisfies the lookup.
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new LibMediaVideoSelectorRecyclerItemBinding((FrameLayout) rootView, ivImage,
          ivSelected, tvDuration, vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
