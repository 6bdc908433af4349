/*
 * A title bar view with a centre title, a back button, and leading and trailing slots that each
 * hold a text and an icon button. The init block fills pixel defaults from the context, then
 * parseAttrs overrides them with any XML attributes. initView binds the child views from the
 * layout that layoutId names, and initData pushes every stored setting onto them. The child views
 * are lateinit, so initView must have run before initData, setTitle, setBackClick or
 * enableTrailingTitle touch them.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import com.eltetor.code.android.tool.reactive.addTo
import com.eltetor.code.android.tool.resource.compatColor
import com.eltetor.code.android.tool.resource.compatDrawable
import com.eltetor.code.android.tool.widget.resize
import com.eltetor.code.android.tool.widget.WidgetSizeUtils
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class CcTitleBarWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CcFrameLayout(context, attrs, defStyleAttr) {

  //title
  private var titleVisible = true
  /**
   * Empty unless the cc_title attribute supplies text, because parseAttrs keeps this value when
   * getText returns null.
   */
  private var title: CharSequence = ""
  /**
   * Placeholder only; init replaces it with 18sp in pixels, so on a screen with scaled density 2
   * it becomes 36.
   */
  private var titleSize = 0
  /**
   * Has no initializer; Kotlin accepts this because the init block assigns it before any other
   * use.
   */
  private var titleColor: ColorStateList

  //back
  private var backVisible = false
  /**
   * A zero back icon size means initData never calls setIconSize, so the icon keeps the button's
   * own size.
   */
  private var backWidth = 0
  private var backHeight = 0
  private var backDrawable: Drawable? = null
  /**
   * A zero radius skips setIconRadius in initData.
   */
  private var backRadius = 0
  private var backBackgroundWidth = 0
  private var backBackgroundHeight = 0
  /**
   * Stays null unless XML supplies cc_back_background, because parseAttrs assigns it without a
   * fallback.
   */
  private var backBackgroundDrawable: Drawable? = null

  //left title
  private var leadingTitleVisible = false
  private var leadingTitle: CharSequence = ""
  private var leadingTitleSize = 0
  private var leadingTitleColor: ColorStateList

  //left icon
  private var leadingIconVisible = false
  private var leadingIconWidth = 0
  private var leadingIconHeight = 0
  /**
   * Unlike backDrawable, this has no built-in default and is read from XML with no fallback, so
   * the leading icon is null unless cc_leading_icon_src is set.
   */
  private var leadingIconDrawable: Drawable? = null
  private var leadingIconRadius = 0
  private var leadingIconBackgroundWidth = 0
  private var leadingIconBackgroundHeight = 0
  private var leadingIconBackgroundDrawable: Drawable? = null

  //right title
  private var trailingTitleVisible = false
  private var trailingTitle: CharSequence = ""
  private var trailingTitleSize = 0
  private var trailingTitleColor: ColorStateList

  //right icon
  private var trailingIconVisible = false
  private var trailingIconWidth = 0
  private var trailingIconHeight = 0
  private var trailingIconDrawable: Drawable? = null
  private var trailingIconRadius = 0
  private var trailingIconBackgroundWidth = 0
  private var trailingIconBackgroundHeight = 0
  private var trailingIconBackgroundDrawable: Drawable? = null

  private lateinit var titleView: CcTextView
  /**
   * Internal rather than private, so other code in this module can reach the back button directly.
   */
  internal lateinit var backImageWidget: CcImageButtonWidget

  private lateinit var leadingTitleView: CcTextView
  private lateinit var leadingImageWidget: CcImageButtonWidget

  private lateinit var trailingTitleView: CcTextView
  private lateinit var trailingImageWidget: CcImageButtonWidget

  /**
   * The defaults must be set before parseAttrs, since each attribute read there falls back to the
   * current field value.
   */
  init {
    titleSize = WidgetSizeUtils.sp2px(context, 18F)
    titleColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))
    backDrawable = context.compatDrawable(R.drawable.cc_widget_arrow_white_left_normal)
    backBackgroundWidth = WidgetSizeUtils.dp2px(context, 36F)
    backBackgroundHeight = WidgetSizeUtils.dp2px(context, 36F)

    leadingTitle = ""
    leadingTitleSize = WidgetSizeUtils.sp2px(context, 16F)
    leadingTitleColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))
    leadingIconBackgroundWidth = WidgetSizeUtils.dp2px(context, 36F)
    leadingIconBackgroundHeight = WidgetSizeUtils.dp2px(context, 36F)

    trailingTitle = ""
    trailingTitleSize = WidgetSizeUtils.sp2px(context, 16F)
    trailingTitleColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))
    trailingIconBackgroundWidth = WidgetSizeUtils.dp2px(context, 36F)
    trailingIconBackgroundHeight = WidgetSizeUtils.dp2px(context, 36F)

    parseAttrs(attrs)
  }

  private fun parseAttrs(attrs: AttributeSet?) {
    // When attrs is null, no attribute is found and every getter returns the fallback it is given,
    // so all defaults survive.
    context.obtainStyledAttributes(attrs, R.styleable.CcTitleBarWidget).run {
      try {
        titleVisible = getBoolean(R.styleable.CcTitleBarWidget_cc_title_visible, titleVisible)
        // getText returns null for a missing attribute, and the elvis operator keeps the existing
        // value.
        title = getText(R.styleable.CcTitleBarWidget_cc_title) ?: title
        // getDimensionPixelSize converts a dp or sp attribute to whole pixels, which matches the
        // pixel values computed in init.
        titleSize = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_title_size, titleSize)
        titleColor = getColorStateList(R.styleable.CcTitleBarWidget_cc_title_color) ?: titleColor

        backVisible = getBoolean(R.styleable.CcTitleBarWidget_cc_back_visible, backVisible)
        backWidth = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_width, backWidth)
        backHeight = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_height, backHeight)
        backDrawable = getDrawable(R.styleable.CcTitleBarWidget_cc_back_src) ?: backDrawable
        backRadius = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_radius, backRadius)
        backBackgroundWidth = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_background_width, backBackgroundWidth)
        backBackgroundHeight = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_background_height, backBackgroundHeight)
        // No elvis here, so a missing attribute yields null, and that null is later passed to
        // setBackground.
        backBackgroundDrawable = getDrawable(R.styleable.CcTitleBarWidget_cc_back_background)

        leadingTitleVisible = getBoolean(R.styleable.CcTitleBarWidget_cc_leading_title_visible, leadingTitleVisible)
        leadingTitle = getText(R.styleable.CcTitleBarWidget_cc_leading_title) ?: leadingTitle
        leadingTitleSize = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_title_size, leadingTitleSize)
        leadingTitleColor = getColorStateList(R.styleable.CcTitleBarWidget_cc_leading_title_color) ?: leadingTitleColor

        leadingIconVisible = getBoolean(R.styleable.CcTitleBarWidget_cc_leading_icon_visible, leadingIconVisible)
        leadingIconWidth = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_icon_width, leadingIconWidth)
        leadingIconHeight = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_icon_height, leadingIconHeight)
        leadingIconDrawable = getDrawable(R.styleable.CcTitleBarWidget_cc_leading_icon_src)
        leadingIconRadius = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_icon_radius, leadingIconRadius)
        leadingIconBackgroundWidth = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_icon_background_width, leadingIconBackgroundWidth)
        leadingIconBackgroundHeight = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_icon_background_height, leadingIconBackgroundHeight)
        leadingIconBackgroundDrawable = getDrawable(R.styleable.CcTitleBarWidget_cc_leading_icon_background)

        trailingTitleVisible = getBoolean(R.styleable.CcTitleBarWidget_cc_trailing_title_visible, trailingTitleVisible)
        trailingTitle = getText(R.styleable.CcTitleBarWidget_cc_trailing_title) ?: trailingTitle
        trailingTitleSize = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_title_size, trailingTitleSize)
        trailingTitleColor = getColorStateList(R.styleable.CcTitleBarWidget_cc_trailing_title_color) ?: trailingTitleColor

        trailingIconVisible = getBoolean(R.styleable.CcTitleBarWidget_cc_trailing_icon_visible, trailingIconVisible)
        trailingIconWidth = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_icon_width, trailingIconWidth)
        trailingIconHeight = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_icon_height, trailingIconHeight)
        trailingIconDrawable = getDrawable(R.styleable.CcTitleBarWidget_cc_trailing_icon_src)
        trailingIconRadius = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_icon_radius, trailingIconRadius)
        trailingIconBackgroundWidth = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_icon_background_width, trailingIconBackgroundWidth)
        trailingIconBackgroundHeight = getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_icon_background_height, trailingIconBackgroundHeight)
        trailingIconBackgroundDrawable = getDrawable(R.styleable.CcTitleBarWidget_cc_trailing_icon_background)
      } finally {
        // Recycling in finally returns the TypedArray to the framework even if one of the getters
        // throws.
        recycle()
      }
    }
  }

  override fun layoutId(): Int {
    return R.layout.cc_widget_title_bar_widget
  }

  /**
   * Each id must exist in the layout from layoutId with a type that matches the field it is
   * assigned to.
   */
  override fun initView() {
    super.initView()
    titleView = findViewById(R.id.title_bar_title)
    backImageWidget = findViewById(R.id.title_bar_back)
    leadingTitleView = findViewById(R.id.title_bar_leading_title)
    leadingImageWidget = findViewById(R.id.title_bar_leading_icon)
    trailingTitleView = findViewById(R.id.title_bar_trailing_title)
    trailingImageWidget = findViewById(R.id.title_bar_trailing_icon)
  }

  /**
   * All three icon slots follow the same steps: visibility, optional icon size and radius,
   * drawable, outer size, then background.
   */
  override fun initData() {
    super.initData()
    titleView.apply {
      visibility = if (titleVisible) View.VISIBLE else View.GONE
      setText(title, titleSize, titleColor)
    }
    backImageWidget.apply {
      visibility = if (backVisible) View.VISIBLE else View.GONE
      // Both dimensions must be positive. For example, width 24 and height 0 skips the call, and
      // the icon keeps its current size.
      if (backWidth > 0 && backHeight > 0) {
        setIconSize(backWidth, backHeight)
      }
      if (backRadius > 0) {
        setIconRadius(backRadius)
      }
      setIconDrawable(backDrawable)
      // This sizes the whole button, not the icon. By default it is 36dp square, so it can be
      // larger than the icon inside it.
      resize(backBackgroundWidth, backBackgroundHeight)
      setBackground(backBackgroundDrawable)
    }
    leadingTitleView.apply {
      visibility = if (leadingTitleVisible) View.VISIBLE else View.GONE
      setText(leadingTitle, leadingTitleSize, leadingTitleColor)
    }
    leadingImageWidget.apply {
      visibility = if (leadingIconVisible) View.VISIBLE else View.GONE
      if (leadingIconWidth > 0 && leadingIconHeight > 0) {
        setIconSize(leadingIconWidth, leadingIconHeight)
      }
      if (leadingIconRadius > 0) {
        setIconRadius(leadingIconRadius)
      }
      setIconDrawable(leadingIconDrawable)
      resize(leadingIconBackgroundWidth, leadingIconBackgroundHeight)
      setBackground(leadingIconBackgroundDrawable)
    }
    trailingTitleView.apply {
      visibility = if (trailingTitleVisible) View.VISIBLE else View.GONE
      setText(trailingTitle, trailingTitleSize, trailingTitleColor)
    }
    trailingImageWidget.apply {
      visibility = if (trailingIconVisible) View.VISIBLE else View.GONE
      if (trailingIconWidth > 0 && trailingIconHeight > 0) {
        setIconSize(trailingIconWidth, trailingIconHeight)
      }
      if (trailingIconRadius > 0) {
        setIconRadius(trailingIconRadius)
      }
      setIconDrawable(trailingIconDrawable)
      resize(trailingIconBackgroundWidth, trailingIconBackgroundHeight)
      setBackground(trailingIconBackgroundDrawable)
    }
  }

  /**
   * Keeps the field in sync with the view, but does not change visibility, so a bar built with
   * cc_title_visible false still hides the new text.
   */
  fun setTitle(title: CharSequence) {
    this.title = title
    titleView.text = this.title
  }

  /**
   * throttleFirst passes the first click and drops any others within the next 500 ms; taps at 0,
   * 200 and 600 ms call the listener at 0 and 600. Each call adds a new subscription to c, so
   * calling this twice makes both listeners fire, and disposing c stops them all.
   */
  fun setBackClick(c: CompositeDisposable, listener: (View) -> Unit = {}) {
    backImageWidget.clicks()
      .throttleFirst(500, TimeUnit.MILLISECONDS)
      .subscribe({
        listener(backImageWidget)
      }, {
        // errors are ignored
      })
      .addTo(c)
  }

  /**
   * The colour comes from one of two fixed resources, which replaces any trailing title
   * ColorStateList set from XML once this is called.
   */
  fun enableTrailingTitle(enable: Boolean) {
    trailingTitleView.isEnabled = enable
    trailingTitleView.setTextColor(context.compatColor(if (enable) R.color.app_color_FF_FFFFFF else R.color.app_color_30_FFFFFF))
  }

}
