/*
 * Binds the image preview screen's views: a LinearLayout root with an action bar area, a complete
 * button text, a FrameLayout content area, a BigImageView for the large image, a RecyclerView of
 * thumbnails and a title bar. inflate builds the tree and bind resolves six children, taking the
 * root itself as pageContainer. bind returns only when every child is present; otherwise it throws
 * with the first missing ID. Callers use the returned fields to drive the big image and the
 * thumbnail strip.
 */
package com.eltetor.code.android.module.mediaselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.mediaselector.R;
import com.eltetor.code.android.widget.common.CcTitleBarWidget;
import com.github.piasy.biv.view.BigImageView;

/**
 * The eight fields all point into one inflated tree. rootView and pageContainer are the same
 * LinearLayout.
 */
public final class LibMediaImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainerView;

  @NonNull
  public final TextView completeView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LinearLayout pageContainer;

  @NonNull
  public final BigImageView previewView;

  @NonNull
  public final RecyclerView thumbnailListView;

  @NonNull
  public final CcTitleBarWidget titleBar;

  /**
   * The constructor is private and performs no checks. bind is the gatekeeper that guarantees each
   * argument is non-null.
   */
  private LibMediaImagePreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainerView, @NonNull TextView completeView,
      @NonNull FrameLayout contentContainer, @NonNull LinearLayout pageContainer,
      @NonNull BigImageView previewView, @NonNull RecyclerView thumbnailListView,
      @NonNull CcTitleBarWidget titleBar) {
    this.rootView = rootView;
    this.actionContainerView = actionContainerView;
    this.completeView = completeView;
    this.contentContainer = contentContainer;
    this.pageContainer = pageContainer;
    this.previewView = previewView;
    this.thumbnailListView = thumbnailListView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params during inflation. When attachToParent is true, the
    // explicit addView requires a non-null parent.
    View root = inflater.inflate(R.layout.lib_media_image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaImagePreviewActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Checks run in the order actionContainerView, completeView, contentContainer, previewView,
    // thumbnailListView, title_bar, each assigning id first. That assignment is what lets the
    // shared error path below know which one failed.
    missingId: {
      id = R.id.actionContainerView;
      LinearLayout actionContainerView = ViewBindings.findChildViewById(rootView, id);
      if (actionContainerView == null) {
        break missingId;
      }

      id = R.id.completeView;
      TextView completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // pageContainer is never looked up, since the root is the page container. If the root is not
      // a LinearLayout, the cast throws ClassCastException.
      LinearLayout pageContainer = (LinearLayout) rootView;

      id = R.id.previewView;
      // The generic lookup returns the BigImageView type inferred from the variable. A view with
      // this ID but an unrelated class would fail with ClassCastException rather than return null.
      BigImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.thumbnailListView;
      RecyclerView thumbnailListView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailListView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CcTitleBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded, so every constructor argument is non-null.
      return new LibMediaImagePreviewActivityBinding((LinearLayout) rootView,
          actionContainerView, completeView, contentContainer, pageContainer, previewView,
          thumbnailListView, titleBar);
    }
    // Resolves the failing numeric ID to its resource name for the message. For example, a layout
    // lacking thumbnailListView, with earlier IDs all present, reports the thumbnailListView
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
