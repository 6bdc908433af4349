/*
 * Binds the crop screen's views: a LinearLayout root holding a FrameLayout content area, a
 * CropImageView, a BorderView and a title bar. inflate creates the tree from the crop layout and
 * passes its root to bind. bind resolves the four child views one by one and uses the root itself
 * as pageContainer. The result is either a complete binding or an exception naming the first
 * absent ID. Callers then reach the crop view and its border through these fields.
 */
package com.eltetor.code.android.module.mediaselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.imageview.cropimageview.CropImageView;
import com.eltetor.code.android.mediaselector.widget.BorderView;
import com.eltetor.code.android.module.mediaselector.R;
import com.eltetor.code.android.widget.common.CcTitleBarWidget;

/**
 * Every field is fixed at construction and non-null. rootView and pageContainer refer to the same
 * LinearLayout instance.
 */
public final class LibMediaImageCropActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final BorderView cropViewBorder;

  @NonNull
  public final LinearLayout pageContainer;

  @NonNull
  public final CcTitleBarWidget titleBar;

  private LibMediaImageCropActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull CropImageView cropView,
      @NonNull BorderView cropViewBorder, @NonNull LinearLayout pageContainer,
      @NonNull CcTitleBarWidget titleBar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.cropView = cropView;
    this.cropViewBorder = cropViewBorder;
    this.pageContainer = pageContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaImageCropActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attach. The root is then free for the
    // caller to place, for example via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaImageCropActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. The root is always inflated
    // detached, and added by hand below only when requested.
    View root = inflater.inflate(R.layout.lib_media_image_crop_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaImageCropActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookups run in the order contentContainer, cropView, cropViewBorder, title_bar. The first
    // null leaves that ID in id and jumps past the return to the error path.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cropView;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.cropViewBorder;
      BorderView cropViewBorder = ViewBindings.findChildViewById(rootView, id);
      if (cropViewBorder == null) {
        break missingId;
      }

      // pageContainer needs no lookup and cannot be missing, because it is the root cast to
      // LinearLayout. A different root type throws ClassCastException instead.
      LinearLayout pageContainer = (LinearLayout) rootView;

      id = R.id.title_bar;
      CcTitleBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as pageContainer, so both getters
      // return the same object.
      return new LibMediaImageCropActivityBinding((LinearLayout) rootView, contentContainer,
          cropView, cropViewBorder, pageContainer, titleBar);
    }
    // The exception is a NullPointerException carrying the resource name. For example, a layout
    // with contentContainer and cropView but no cropViewBorder reports the cropViewBorder entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
