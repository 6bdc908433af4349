/*
 * Binds the title bar layout's views to typed fields so callers can reach them without their own
 * lookups. Either inflate method loads the layout and hands the root to bind, which finds each
 * child by id in a fixed order. It then builds the holder, or throws naming the first child it
 * could not find. getRoot returns the same FrameLayout that titleBarContainer refers to.
 */
package com.eltetor.code.android.widget.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltetor.code.android.widget.common.CcImageButtonWidget;
import com.eltetor.code.android.widget.common.R;
import com.eltetor.code.android.widget.common.basic.CcTextView;

public final class CcWidgetTitleBarWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CcImageButtonWidget titleBarBack;

  @NonNull
  public final FrameLayout titleBarContainer;

  @NonNull
  public final CcImageButtonWidget titleBarLeadingIcon;

  @NonNull
  public final CcTextView titleBarLeadingTitle;

  @NonNull
  public final CcTextView titleBarTitle;

  @NonNull
  public final CcImageButtonWidget titleBarTrailingIcon;

  @NonNull
  public final CcTextView titleBarTrailingTitle;

  private CcWidgetTitleBarWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull CcImageButtonWidget titleBarBack, @NonNull FrameLayout titleBarContainer,
      @NonNull CcImageButtonWidget titleBarLeadingIcon,
      @NonNull CcTextView titleBarLeadingTitle, @NonNull CcTextView titleBarTitle,
      @NonNull CcImageButtonWidget titleBarTrailingIcon,
      @NonNull CcTextView titleBarTrailingTitle) {
    this.rootView = rootView;
    this.titleBarBack = titleBarBack;
    this.titleBarContainer = titleBarContainer;
    this.titleBarLeadingIcon = titleBarLeadingIcon;
    this.titleBarLeadingTitle = titleBarLeadingTitle;
    this.titleBarTitle = titleBarTitle;
    this.titleBarTrailingIcon = titleBarTrailingIcon;
    this.titleBarTrailingTitle = titleBarTrailingTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcWidgetTitleBarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned view is never attached and its layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcWidgetTitleBarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so the root is added
    // separately just below and bind always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.cc_widget_title_bar_widget, parent, false);
    if (attachToParent) {
      // A caller that passes true for attachToParent must also pass a non-null parent, since this
      // call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcWidgetTitleBarWidgetBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      id = R.id.title_bar_back;
      // Each lookup searches beneath rootView; once one returns null, id still holds that child's
      // resource id when the labelled block is left.
      CcImageButtonWidget titleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBack == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout; a missing child never
      // reaches this check, since the back button is looked up first.
      FrameLayout titleBarContainer = (FrameLayout) rootView;

      id = R.id.title_bar_leading_icon;
      CcImageButtonWidget titleBarLeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeadingIcon == null) {
        break missingId;
      }

      id = R.id.title_bar_leading_title;
      CcTextView titleBarLeadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeadingTitle == null) {
        break missingId;
      }

      id = R.id.title_bar_title;
      CcTextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitle == null) {
        break missingId;
      }

      id = R.id.title_bar_trailing_icon;
      CcImageButtonWidget titleBarTrailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTrailingIcon == null) {
        break missingId;
      }

      id = R.id.title_bar_trailing_title;
      CcTextView titleBarTrailingTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTrailingTitle == null) {
        break missingId;
      }

      return new CcWidgetTitleBarWidgetBinding((FrameLayout) rootView, titleBarBack,
          titleBarContainer, titleBarLeadingIcon, titleBarLeadingTitle, titleBarTitle,
          titleBarTrailingIcon, titleBarTrailingTitle);
    }
    // Turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
