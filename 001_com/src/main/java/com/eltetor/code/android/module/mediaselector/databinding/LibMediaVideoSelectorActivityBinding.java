/*
 * Binds the video selector screen layout, giving typed access to its action row, loading widget,
 * preview text, title bar and video list. Both inflate overloads inflate the layout and hand the
 * root to bind. bind resolves each child in a fixed order and throws on the first one it cannot
 * find. The root LinearLayout doubles as pageContainer, so getRoot and that field return the same
 * view.
 */
package com.eltetor.code.android.module.mediaselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.mediaselector.R;
import com.eltetor.code.android.widget.common.CcLoadingLayoutWidget;
import com.eltetor.code.android.widget.common.CcTitleBarWidget;

/**
 * Every field is final and assigned only by the private constructor, which bind calls after every
 * required view has been found.
 */
public final class LibMediaVideoSelectorActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainerView;

  @NonNull
  public final TextView completeView;

  @NonNull
  public final CcLoadingLayoutWidget loadingLayoutWidget;

  @NonNull
  public final LinearLayout pageContainer;

  @NonNull
  public final TextView previewView;

  @NonNull
  public final CcTitleBarWidget titleBar;

  @NonNull
  public final RecyclerView videoListView;

  private LibMediaVideoSelectorActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainerView, @NonNull TextView completeView,
      @NonNull CcLoadingLayoutWidget loadingLayoutWidget, @NonNull LinearLayout pageContainer,
      @NonNull TextView previewView, @NonNull CcTitleBarWidget titleBar,
      @NonNull RecyclerView videoListView) {
    this.rootView = rootView;
    this.actionContainerView = actionContainerView;
    this.completeView = completeView;
    this.loadingLayoutWidget = loadingLayoutWidget;
    this.pageContainer = pageContainer;
    this.previewView = previewView;
    this.titleBar = titleBar;
    this.videoListView = videoListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaVideoSelectorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaVideoSelectorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the layout root that bind expects.
    // When attachToParent is true, the root is added to parent afterwards instead.
    View root = inflater.inflate(R.layout.lib_media_video_selector_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaVideoSelectorActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // Lookups run in the order actionContainerView, completeView, loadingLayoutWidget,
    // previewView, title_bar, videoListView. The first that returns null skips all later ones and
    // goes to the throw, so the error names only that first missing id.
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

      id = R.id.loadingLayoutWidget;
      CcLoadingLayoutWidget loadingLayoutWidget = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutWidget == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as pageContainer. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout pageContainer = (LinearLayout) rootView;

      // On this screen previewView is a TextView, while the preview screen binds a PlayerView
      // under the same id name. A view of another type here would fail the cast rather than return
      // null.
      id = R.id.previewView;
      TextView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CcTitleBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.videoListView;
      RecyclerView videoListView = ViewBindings.findChildViewById(rootView, id);
      if (videoListView == null) {
        break missingId;
      }

      return new LibMediaVideoSelectorActivityBinding((LinearLayout) rootView, actionContainerView,
          completeView, loadingLayoutWidget, pageContainer, previewView, titleBar, videoListView);
    }
    // id still holds the resource of the lookup that broke out, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
