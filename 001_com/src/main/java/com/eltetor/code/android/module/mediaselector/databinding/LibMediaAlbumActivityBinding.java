/*
 * Gives typed access to the album screen's views: a LinearLayout root, a RecyclerView and a title
 * bar. Callers go through inflate, which builds the view tree and passes it to bind. bind looks up
 * each required child in turn and either returns a fully populated binding or throws. The instance
 * only holds references into the tree it was given.
 */
package com.eltetor.code.android.module.mediaselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.mediaselector.R;
import com.eltetor.code.android.widget.common.CcTitleBarWidget;

/**
 * All fields are final and non-null, and the constructor is private. That leaves bind as the only
 * way to build an instance, so a binding never exists with a missing view.
 */
public final class LibMediaAlbumActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentContainer;

  @NonNull
  public final LinearLayout pageContainer;

  @NonNull
  public final CcTitleBarWidget titleBar;

  private LibMediaAlbumActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentContainer, @NonNull LinearLayout pageContainer,
      @NonNull CcTitleBarWidget titleBar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.pageContainer = pageContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaAlbumActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaAlbumActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its LayoutParams shape the root; attaching is done separately
    // below. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.lib_media_album_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaAlbumActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.contentContainer;
      RecyclerView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // pageContainer is not searched for, because it is the root itself. A layout whose root is
      // not a LinearLayout fails here with ClassCastException rather than the missing-view error.
      LinearLayout pageContainer = (LinearLayout) rootView;

      id = R.id.title_bar;
      CcTitleBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new LibMediaAlbumActivityBinding((LinearLayout) rootView, contentContainer,
          pageContainer, titleBar);
    }
    // id still holds the last ID tried. If contentContainer was found but the title bar was not,
    // the message names the title_bar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
