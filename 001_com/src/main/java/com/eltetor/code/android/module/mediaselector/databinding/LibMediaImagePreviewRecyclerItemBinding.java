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
 * Provides access to every view in the {@link R.layout#lib_media_image_preview_recycler_item}
 * layout file, and their IDs,
 * avoiding {@code findViewById()} at runtime.
 */
public final class LibMediaImagePreviewRecyclerItemBinding implements ViewBinding {
  /**
   * Fields are final and non-null once constructed, so a recycled holder keeps the same view
   * references for its whole life.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final View vSelected;

  private LibMediaImagePreviewRecyclerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvDuration, @NonNull View vSelected) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDuration = tvDuration;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates {@link LibMediaImagePreviewRecyclerItemBinding} from inflater. Convenience method calls {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   * with attachTo parent false.
   * @param inflater the LayoutInflater used to inflate views in this binding. Cannot be null.
   * @return Newly inflated {@code LibMediaImagePreviewRecyclerItemBinding}
   */
  @NonNull
  public static LibMediaImagePreviewRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates {@link LibMediaImagePreviewRecyclerItemBinding} from inflater and attaches to parent if
   * {@code attachToParent}. Calls {@link LayoutInflater#inflate(int, ViewGroup, boolean)}
   * with {@code R.layout.lib_media_image_preview_recycler_item} as resource and parent.
   * @param inflater the LayoutInflater used to inflate views in this binding. Cannot be null.
   * @param parent the parent view that LibMediaImagePreviewRecyclerItemBinding is optionally attached to.
   * @param attachToParent {@code true} to attach the inflated view to parent. If {@code false}, LibMediaImagePreviewRecyclerItemBinding will
   * only inflate all views in lib_media_image_preview_recycler_item.xml  without attaching to parent.
   * @return Newly inflated {@code LibMediaImagePreviewRecyclerItemBinding}
   */
  @NonNull
  public static LibMediaImagePreviewRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the item root as the returned view; with true,
    // inflate would hand back the parent, and bind would cast and search that instead.
    View root = inflater.inflate(R.layout.lib_media_image_preview_recycler_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null. Inside a
      // RecyclerView adapter, attachToParent must stay false, because the RecyclerView adds item
      // views itself.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates a new {@link LibMediaImagePreviewRecyclerItemBinding} instance from rootView which must contain
   * {@code R.layout.lib_media_image_preview_recycler_item} view hierarchy. Fails fast with {@link NullPointerException}
   * when a null view holder is found.
   * <br> {@code NullPointerException} would be thrown if any of the views would not be found
   * @param rootView root View which must contain LibMediaImagePreviewRecyclerItemBinding view hierarchy
   * @return A new instance of LibMediaImagePreviewRecyclerItemBinding bound to rootView
   * @throws NullPointerException  when any non-null view holder field in {@link LibMediaImagePreviewRecyclerItemBinding} is null
   */
  @NonNull
  public static LibMediaImagePreviewRecyclerItemBinding bind(@NonNull View rootView) {
    int missingId;
    // The lookups run in image, duration, selected order and stop at the first missing one; only
    // that ID appears in the thrown message.
    missingId: {
      ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.iv_image);
      if (ivImage == null) {
        missingId = R.id.iv_image;
        break missingId;
      }
      TextView tvDuration = ViewBindings.findChildViewById(rootView, R.id.tv_duration);
      if (tvDuration == null) {
        missingId = R.id.tv_duration;
        break missingId;
      }
      // vSelected is held as a plain View, so any view type under v_selected binds without a cast.
      View vSelected = ViewBindings.findChildViewById(rootView, R.id.v_selected);
      if (vSelected == null) {
        missingId = R.id.v_selected;
        break missingId;
      }
      // The root must be a FrameLayout; a different root type throws ClassCastException after all
      // three lookups succeed.
      return new LibMediaImagePreviewRecyclerItemBinding((FrameLayout) rootView, ivImage, tvDuration,
          vSelected);
    }
    // Resolving the name gives a message such as "Missing required view with ID: " followed by the
    // package and id name, which is easier to trace than the numeric ID.
    String resourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
