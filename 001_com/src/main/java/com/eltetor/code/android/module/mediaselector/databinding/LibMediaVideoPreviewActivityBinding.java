/*
 * Wraps the inflated video preview screen layout so callers get typed references to its views
 * instead of looking each one up by id. Both inflate overloads inflate the layout and pass the
 * root to bind, which resolves each required child, fails fast if one is absent, and stores the
 * results in final fields. The root LinearLayout is exposed twice: once through getRoot and once
 * as pageContainer.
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
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.mediaselector.R;
import com.eltetor.code.android.widget.common.CcTitleBarWidget;

/**
 * Holds one resolved reference per required view. The private constructor is called only from
 * bind, after every lookup has succeeded, so no public field is left null.
 */
public final class LibMediaVideoPreviewActivityBinding implements ViewBinding {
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
  public final ImageView playerButton;

  @NonNull
  public final PlayerView previewView;

  @NonNull
  public final RecyclerView thumbnailListView;

  @NonNull
  public final CcTitleBarWidget titleBar;

  private LibMediaVideoPreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainerView, @NonNull TextView completeView,
      @NonNull FrameLayout contentContainer, @NonNull LinearLayout pageContainer,
      @NonNull ImageView playerButton, @NonNull PlayerView previewView,
      @NonNull RecyclerView thumbnailListView, @NonNull CcTitleBarWidget titleBar) {
    this.rootView = rootView;
    this.actionContainerView = actionContainerView;
    this.completeView = completeView;
    this.contentContainer = contentContainer;
    this.pageContainer = pageContainer;
    this.playerButton = playerButton;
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
  public static LibMediaVideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Layout params declared on the layout's root
    // element therefore have no container to be applied to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaVideoPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than parent, so bind receives
    // the layout's own root. Parent is still used to build layout params, and attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.lib_media_video_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaVideoPreviewActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // Each step stores its id before searching, and the first null breaks out of this block to the
    // throw below. When several views are missing, only the first in this order is reported:
    // actionContainerView, completeView, contentContainer, playerButton, previewView,
    // thumbnailListView, title_bar.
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

      // pageContainer is the root view itself, so it needs no lookup and cannot be missing. The
      // cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout pageContainer = (LinearLayout) rootView;

      id = R.id.playerButton;
      ImageView playerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.previewView;
      PlayerView previewView = ViewBindings.findChildViewById(rootView, id);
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

      return new LibMediaVideoPreviewActivityBinding((LinearLayout) rootView, actionContainerView,
          completeView, contentContainer, pageContainer, playerButton, previewView,
          thumbnailListView, titleBar);
    }
    // Reached only through a break, with id still set to the failing lookup. For example, a
    // missing title bar produces a message ending in the full resource name of title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
