/*
 * Binds the image selector screen's views: a LinearLayout root with an action area, complete and
 * preview text views, a RecyclerView image grid, a loading layout widget and a title bar. inflate
 * produces the tree and bind resolves six required children. bind uses the root itself as
 * pageContainer. Success yields a binding with every field non-null; the first absent child ends
 * the process with an exception naming it. In this layout previewView is a TextView, unlike the
 * preview screen's BigImageView of the same ID.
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
 * Instances are immutable holders of view references. rootView and pageContainer are the same
 * object.
 */
public final class LibMediaImageSelectorActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionContainerView;

  @NonNull
  public final TextView completeView;

  @NonNull
  public final RecyclerView imageListView;

  @NonNull
  public final CcLoadingLayoutWidget loadingLayoutWidget;

  @NonNull
  public final LinearLayout pageContainer;

  @NonNull
  public final TextView previewView;

  @NonNull
  public final CcTitleBarWidget titleBar;

  /**
   * The constructor is private and trusts its arguments. Only bind calls it, after confirming each
   * view exists.
   */
  private LibMediaImageSelectorActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionContainerView, @NonNull TextView completeView,
      @NonNull RecyclerView imageListView, @NonNull CcLoadingLayoutWidget loadingLayoutWidget,
      @NonNull LinearLayout pageContainer, @NonNull TextView previewView,
      @NonNull CcTitleBarWidget titleBar) {
    this.rootView = rootView;
    this.actionContainerView = actionContainerView;
    this.completeView = completeView;
    this.imageListView = imageListView;
    this.loadingLayoutWidget = loadingLayoutWidget;
    this.pageContainer = pageContainer;
    this.previewView = previewView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaImageSelectorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaImageSelectorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached on purpose. It is attached by an explicit addView only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.lib_media_image_selector_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaImageSelectorActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The lookup order is actionContainerView, completeView, imageListView, loadingLayoutWidget,
    // previewView, title_bar. A layout missing two of them reports only the earlier in this order.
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

      id = R.id.imageListView;
      RecyclerView imageListView = ViewBindings.findChildViewById(rootView, id);
      if (imageListView == null) {
        break missingId;
      }

      id = R.id.loadingLayoutWidget;
      // The found view is cast to CcLoadingLayoutWidget through the inferred type. A view with
      // this ID of another class throws ClassCastException rather than taking the missing-view
      // path.
      CcLoadingLayoutWidget loadingLayoutWidget = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayoutWidget == null) {
        break missingId;
      }

      // The root doubles as pageContainer, so it is not looked up and cannot trigger the
      // missing-view error. A non-LinearLayout root fails here with ClassCastException.
      LinearLayout pageContainer = (LinearLayout) rootView;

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

      // All six lookups succeeded at this point, so the constructor receives no null views.
      return new LibMediaImageSelectorActivityBinding((LinearLayout) rootView, actionContainerView,
          completeView, imageListView, loadingLayoutWidget, pageContainer, previewView, titleBar);
    }
    // For example, if imageListView is absent, id still equals R.id.imageListView. The
    // NullPointerException message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
