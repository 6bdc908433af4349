/*
 * Binds the cc_widget_loading_layout_widget layout: a FrameLayout root holding a content
 * container, a state container, and loading, empty and retry parts, each with a LinearLayout
 * container, an ImageView and a TextView. inflate creates the tree, and bind finds all eleven
 * children by id and wraps them with the root in a binding. Unlike the other fields,
 * ccLoadingLayoutWidget is not looked up but is the root itself.
 */
package com.eltetor.code.android.widget.common.databinding;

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

import com.eltetor.code.android.widget.common.R;

/**
 * Uses only platform widget types, so callers work with plain FrameLayout, LinearLayout, ImageView
 * and TextView fields.
 */
public final class CcWidgetLoadingLayoutWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ccContentContainer;

  @NonNull
  public final LinearLayout ccEmptyContainer;

  @NonNull
  public final ImageView ccEmptyImageView;

  @NonNull
  public final TextView ccEmptyTextView;

  @NonNull
  public final LinearLayout ccLoadingContainer;

  @NonNull
  public final ImageView ccLoadingImageView;

  /**
   * Refers to the same object as rootView; it is public, while rootView is reachable only through
   * getRoot.
   */
  @NonNull
  public final FrameLayout ccLoadingLayoutWidget;

  @NonNull
  public final FrameLayout ccLoadingStateContainer;

  @NonNull
  public final TextView ccLoadingTextView;

  @NonNull
  public final LinearLayout ccRetryContainer;

  @NonNull
  public final ImageView ccRetryImageView;

  @NonNull
  public final TextView ccRetryTextView;

  /**
   * Takes thirteen arguments, including the root twice, once as rootView and once as
   * ccLoadingLayoutWidget; their order must match the call at the end of bind.
   */
  private CcWidgetLoadingLayoutWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout ccContentContainer, @NonNull LinearLayout ccEmptyContainer,
      @NonNull ImageView ccEmptyImageView, @NonNull TextView ccEmptyTextView,
      @NonNull LinearLayout ccLoadingContainer, @NonNull ImageView ccLoadingImageView,
      @NonNull FrameLayout ccLoadingLayoutWidget, @NonNull FrameLayout ccLoadingStateContainer,
      @NonNull TextView ccLoadingTextView, @NonNull LinearLayout ccRetryContainer,
      @NonNull ImageView ccRetryImageView, @NonNull TextView ccRetryTextView) {
    this.rootView = rootView;
    this.ccContentContainer = ccContentContainer;
    this.ccEmptyContainer = ccEmptyContainer;
    this.ccEmptyImageView = ccEmptyImageView;
    this.ccEmptyTextView = ccEmptyTextView;
    this.ccLoadingContainer = ccLoadingContainer;
    this.ccLoadingImageView = ccLoadingImageView;
    this.ccLoadingLayoutWidget = ccLoadingLayoutWidget;
    this.ccLoadingStateContainer = ccLoadingStateContainer;
    this.ccLoadingTextView = ccLoadingTextView;
    this.ccRetryContainer = ccRetryContainer;
    this.ccRetryImageView = ccRetryImageView;
    this.ccRetryTextView = ccRetryTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetLoadingLayoutWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetLoadingLayoutWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToParent false regardless of the flag. When the flag is
    // true, the root is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cc_widget_loading_layout_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetLoadingLayoutWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so the error path after the block can report which child
    // was absent.
    missingId: {
      id = R.id.cc_content_container;
      FrameLayout ccContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccContentContainer == null) {
        break missingId;
      }

      id = R.id.cc_empty_container;
      LinearLayout ccEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccEmptyContainer == null) {
        break missingId;
      }

      id = R.id.cc_empty_image_view;
      ImageView ccEmptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (ccEmptyImageView == null) {
        break missingId;
      }

      id = R.id.cc_empty_text_view;
      TextView ccEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (ccEmptyTextView == null) {
        break missingId;
      }

      id = R.id.cc_loading_container;
      LinearLayout ccLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccLoadingContainer == null) {
        break missingId;
      }

      id = R.id.cc_loading_image_view;
      ImageView ccLoadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (ccLoadingImageView == null) {
        break missingId;
      }

      // The root's own id is not searched, because ViewBindings.findChildViewById looks among the
      // root's descendants. The root is cast instead, and id keeps its previous value since this
      // step can fail only by ClassCastException.
      FrameLayout ccLoadingLayoutWidget = (FrameLayout) rootView;

      id = R.id.cc_loading_state_container;
      FrameLayout ccLoadingStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccLoadingStateContainer == null) {
        break missingId;
      }

      id = R.id.cc_loading_text_view;
      TextView ccLoadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (ccLoadingTextView == null) {
        break missingId;
      }

      id = R.id.cc_retry_container;
      LinearLayout ccRetryContainer = ViewBindings.findChildViewById(rootView, id);
      if (ccRetryContainer == null) {
        break missingId;
      }

      id = R.id.cc_retry_image_view;
      ImageView ccRetryImageView = ViewBindings.findChildViewById(rootView, id);
      if (ccRetryImageView == null) {
        break missingId;
      }

      id = R.id.cc_retry_text_view;
      TextView ccRetryTextView = ViewBindings.findChildViewById(rootView, id);
      if (ccRetryTextView == null) {
        break missingId;
      }

      // Reached only after all eleven child lookups succeed; the earlier cast has already shown
      // the root is a FrameLayout, so this cast cannot fail.
      return new CcWidgetLoadingLayoutWidgetBinding((FrameLayout) rootView, ccContentContainer,
          ccEmptyContainer, ccEmptyImageView, ccEmptyTextView, ccLoadingContainer,
          ccLoadingImageView, ccLoadingLayoutWidget, ccLoadingStateContainer, ccLoadingTextView,
          ccRetryContainer, ccRetryImageView, ccRetryTextView);
    }
    // For a missing cc_retry_text_view, for example, id is R.id.cc_retry_text_view, and the
    // message is "Missing required view with ID: " followed by that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
