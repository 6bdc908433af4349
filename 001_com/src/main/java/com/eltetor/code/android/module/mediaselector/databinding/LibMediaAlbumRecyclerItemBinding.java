/*
 * Binds one row of the album list: a LinearLayout root with two images and three text views. The
 * views are looked up once, so code that fills a row can set the thumbnail, name, counts and arrow
 * without searching the tree again. inflate builds the row and hands it to bind. bind checks all
 * five children in a fixed order and throws on the first one absent, so a returned binding always
 * has every field set.
 */
package com.eltetor.code.android.module.mediaselector.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.module.mediaselector.R;

/**
 * Holds references only. Reusing a binding for another row means binding that row's own view,
 * since these fields point into one specific tree.
 */
public final class LibMediaAlbumRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumArrow;

  @NonNull
  public final ImageView ivAlbumThumb;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumSelectedCount;

  private LibMediaAlbumRecyclerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlbumArrow, @NonNull ImageView ivAlbumThumb,
      @NonNull TextView tvAlbumCount, @NonNull TextView tvAlbumName,
      @NonNull TextView tvAlbumSelectedCount) {
    this.rootView = rootView;
    this.ivAlbumArrow = ivAlbumArrow;
    this.ivAlbumThumb = ivAlbumThumb;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumSelectedCount = tvAlbumSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibMediaAlbumRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form has no parent, so the row's root layout attributes get no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibMediaAlbumRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach false keeps the parent's LayoutParams on the
    // root without adding it. Adding happens only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.lib_media_album_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibMediaAlbumRecyclerItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Order of checks: arrow, thumb, count, name, selected count. findChildViewById searches only
    // below rootView, so the root itself never satisfies any of these IDs.
    missingId: {
      id = R.id.iv_album_arrow;
      ImageView ivAlbumArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumArrow == null) {
        break missingId;
      }

      id = R.id.iv_album_thumb;
      ImageView ivAlbumThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumThumb == null) {
        break missingId;
      }

      id = R.id.tv_album_count;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_album_selected_count;
      TextView tvAlbumSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSelectedCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A row layout with a different root type throws
      // ClassCastException even when all five children exist.
      return new LibMediaAlbumRecyclerItemBinding((LinearLayout) rootView, ivAlbumArrow,
          ivAlbumThumb, tvAlbumCount, tvAlbumName, tvAlbumSelectedCount);
    }
    // getResourceName yields a "package:id/entry" string. For example, a row lacking tv_album_name
    // produces a message ending in id/tv_album_name, and the views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
