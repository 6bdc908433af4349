/*
 * Binds the cc_widget_item_widget layout, a LinearLayout root with nine typed children: images for
 * icon, arrow and picture, a dot, an image-with-dot widget, title and subtitle texts, a switch
 * image and a tag. bind looks each one up by id in alphabetical field order, and the private
 * constructor stores them, so one binding gives direct access to every part. inflate creates the
 * tree and then defers to bind.
 */
package com.eltetor.code.android.widget.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.CcDotView;
import com.eltetor.code.android.widget.common.CcImageDotWidget;
import com.eltetor.code.android.widget.common.CcSwitchImageView;
import com.eltetor.code.android.widget.common.CcTagView;
import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcImageView;
import com.eltetor.code.android.widget.common.basic.CcTextView;

/**
 * Holds references to the root and every child for as long as the binding lives; all fields are
 * final and set once.
 */
public final class CcWidgetItemWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CcImageView itemArrow;

  @NonNull
  public final CcDotView itemDot;

  @NonNull
  public final CcImageView itemIcon;

  @NonNull
  public final CcImageView itemImage;

  @NonNull
  public final CcImageDotWidget itemImageDot;

  @NonNull
  public final CcTextView itemSubtitle;

  @NonNull
  public final CcSwitchImageView itemSwitch;

  @NonNull
  public final CcTagView itemTag;

  @NonNull
  public final CcTextView itemTitle;

  /**
   * Arguments arrive in the same order as the lookups in bind. Adding a view means extending the
   * field, the constructor parameter, the lookup and the final call together.
   */
  private CcWidgetItemWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull CcImageView itemArrow, @NonNull CcDotView itemDot, @NonNull CcImageView itemIcon,
      @NonNull CcImageView itemImage, @NonNull CcImageDotWidget itemImageDot,
      @NonNull CcTextView itemSubtitle, @NonNull CcSwitchImageView itemSwitch,
      @NonNull CcTagView itemTag, @NonNull CcTextView itemTitle) {
    this.rootView = rootView;
    this.itemArrow = itemArrow;
    this.itemDot = itemDot;
    this.itemIcon = itemIcon;
    this.itemImage = itemImage;
    this.itemImageDot = itemImageDot;
    this.itemSubtitle = itemSubtitle;
    this.itemSwitch = itemSwitch;
    this.itemTag = itemTag;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, LayoutInflater does not apply the
    // XML root's layout attributes against any container, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_widget_item_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetItemWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups share one exit: whichever fails first breaks out, and later ids are never
    // checked. For example, if item_image is missing, itemArrow, itemDot and itemIcon have already
    // been found, id equals R.id.item_image, and the message names it.
    missingId: {
      id = R.id.item_arrow;
      CcImageView itemArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemArrow == null) {
        break missingId;
      }

      id = R.id.item_dot;
      CcDotView itemDot = ViewBindings.findChildViewById(rootView, id);
      if (itemDot == null) {
        break missingId;
      }

      id = R.id.item_icon;
      CcImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_image;
      CcImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_image_dot;
      CcImageDotWidget itemImageDot = ViewBindings.findChildViewById(rootView, id);
      if (itemImageDot == null) {
        break missingId;
      }

      id = R.id.item_subtitle;
      CcTextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.item_switch;
      CcSwitchImageView itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.item_tag;
      CcTagView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.item_title;
      CcTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new CcWidgetItemWidgetBinding((LinearLayout) rootView, itemArrow, itemDot, itemIcon,
          itemImage, itemImageDot, itemSubtitle, itemSwitch, itemTag, itemTitle);
    }
    // Only the id of the first absent view is reported, so restoring one missing child can expose
    // the next one on the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
