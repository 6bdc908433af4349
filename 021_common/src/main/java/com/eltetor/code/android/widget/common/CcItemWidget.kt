/*
 * A configurable list-row view that stacks an icon, title, subtitle, image, red dot,
 * image-with-dot, tag, arrow and switch from one inflated layout. XML attributes are read once
 * into private fields, which start at code defaults and act as the shared state. initData then
 * pushes those fields onto the child views that initView looked up. The public setters update both
 * the stored field and the matching child view. Switch state lives only in the switch view, and
 * clicks on it are reported through a replaceable lambda.
 */
package com.eltetor.code.android.widget.common

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.compatDrawable
import com.eltetor.code.android.widget.util.resize

/**
 * 列表布局
 */
@SuppressLint("CustomViewStyleable")
class CcItemWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {

    /**
     * These child views are lateinit and assigned in initView, so initData, initViewEvents and
     * every public setter must run only after initView, or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var iconView: CcImageView
    private lateinit var titleView: CcTextView
    private lateinit var subtitleView: CcTextView
    private lateinit var imageView: CcImageView
    private lateinit var dotView: CcDotView
    private lateinit var imageDotView: CcImageDotWidget
    private lateinit var tagView: CcTagView
    private lateinit var arrowView: CcImageView
    private lateinit var switchView: CcSwitchImageView

    // 头部图标
    private var iconVisible = false
    /**
     * Zero means keep the size from the layout: initData resizes only when both width and height
     * are positive, so an attribute pair of 24px by 0 leaves the icon unchanged.
     */
    private var iconWidth = 0
    private var iconHeight = 0
    private var iconDrawable: Drawable? = null
    /**
     * The icon radius is applied only when it is above zero, unlike imageRadius, which initData
     * always passes on.
     */
    private var iconRadius = 0

    // 标题
    private var title: CharSequence = ""
    /**
     * Sizes are held in pixels: sp2px converts the default and getDimensionPixelSize returns
     * pixels, so setTitleSize later applies them with COMPLEX_UNIT_PX.
     */
    private var titleSize = PxSizeUtils.sp2px(context, 16f)
    /**
     * Colors are held as ColorStateList so that an attribute color list and a single color int
     * share one type; the Int setters wrap their value with valueOf.
     */
    private var titleColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

    // 子标题
    private var subtitleVisible = false
    private var subtitle: CharSequence = ""
    private var subtitleSize = PxSizeUtils.sp2px(context, 12f)
    private var subtitleColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_50_FFFFFF))

    // 图片
    private var imageVisible = false
    private var imageWidth = 0
    private var imageHeight = 0
    private var imageRadius = 0
    private var imageDrawable: Drawable? = null

    // 红点
    private var dotVisible = false
    private var dotWidth = 0
    private var dotHeight = 0
    private var dotColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FF0000))

    // 图片-红点
    private var imageDotVisible = false
    private var imageDotWidth = 0
    private var imageDotHeight = 0
    private var imageDotImageRadius = 0
    private var imageDotImageDrawable: Drawable? = null
    /**
     * This inner dot size goes through setDotSize and is separate from the overall image-dot size
     * in imageDotWidth and imageDotHeight.
     */
    private var imageDotDotWidth = 0
    private var imageDotDotHeight = 0
    private var imageDotDotColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FF0000))

    // 标签
    private var tagVisible = false
    private var tagWidth = 0
    private var tagHeight = 0
    private var tagColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FF0000))
    private var tagText: CharSequence = ""
    private var tagTextSize = PxSizeUtils.sp2px(context, 10f)
    private var tagTextColor = ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

    // 箭头
    private var arrowVisible = false

    // 开关
    private var switchVisible = false
    /**
     * The no-op default means switch clicks are harmless until setSwitchChange installs a real
     * listener.
     */
    private var switchChangeListener: (Boolean) -> Unit = { }

    /**
     * Kotlin runs the property initializers above before this block, so parseAttrs sees the code
     * defaults and uses them as fallbacks.
     */
    init {
        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        // The finally block recycles the TypedArray even if one of the getters throws.
        context.obtainStyledAttributes(attrs, R.styleable.CcItemWidget).apply {
            try {
                iconVisible = getBoolean(R.styleable.CcItemWidget_cc_icon_visible, iconVisible)
                iconWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_icon_width, iconWidth)
                iconHeight = getDimensionPixelSize(R.styleable.CcItemWidget_cc_icon_height, iconHeight)
                // getDrawable has no fallback, so a missing attribute leaves null, and initData
                // then sets a null drawable on the icon view.
                iconDrawable = getDrawable(R.styleable.CcItemWidget_cc_icon_src)
                iconRadius = getDimensionPixelSize(R.styleable.CcItemWidget_cc_icon_radius, iconRadius)

                // getText and getColorStateList return null when the attribute is absent, and the
                // elvis keeps the default already in the field.
                title = getText(R.styleable.CcItemWidget_android_text) ?: title
                titleSize = getDimensionPixelSize(R.styleable.CcItemWidget_android_textSize, titleSize)
                titleColor = getColorStateList(R.styleable.CcItemWidget_android_textColor) ?: titleColor

                subtitleVisible = getBoolean(R.styleable.CcItemWidget_cc_subtitle_visible, subtitleVisible)
                subtitle = getText(R.styleable.CcItemWidget_cc_subtitle) ?: subtitle
                subtitleSize = getDimensionPixelSize(R.styleable.CcItemWidget_cc_subtitle_size, subtitleSize)
                subtitleColor = getColorStateList(R.styleable.CcItemWidget_cc_subtitle_color) ?: subtitleColor

                imageVisible = getBoolean(R.styleable.CcItemWidget_cc_image_visible, imageVisible)
                imageWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_width, imageWidth)
                imageHeight = getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_height, imageHeight)
                imageRadius = getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_radius, imageRadius)
                imageDrawable = getDrawable(R.styleable.CcItemWidget_cc_image_src)

                dotVisible = getBoolean(R.styleable.CcItemWidget_cc_dot_visible, dotVisible)
                dotWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_dot_width, dotWidth)
                dotHeight = getDimensionPixelSize(R.styleable.CcItemWidget_cc_dot_height, dotHeight)
                dotColor = getColorStateList(R.styleable.CcItemWidget_cc_dot_color) ?: dotColor

                imageDotVisible = getBoolean(R.styleable.CcItemWidget_cc_image_dot_visible, imageDotVisible)
                imageDotWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_dot_width, imageDotWidth)
                imageDotHeight = getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_dot_height, imageDotHeight)
                imageDotImageRadius =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_dot_img_radius, imageDotImageRadius)
                imageDotImageDrawable = getDrawable(R.styleable.CcItemWidget_cc_image_dot_img_src)
                imageDotDotWidth =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_dot_dot_width, imageDotDotWidth)
                imageDotDotHeight =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_dot_dot_height, imageDotDotHeight)
                imageDotDotColor = getColorStateList(R.styleable.CcItemWidget_cc_image_dot_dot_color) ?: imageDotDotColor

                tagVisible = getBoolean(R.styleable.CcItemWidget_cc_tag_visible, tagVisible)
                tagWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_tag_width, tagWidth)
                tagHeight = getDimensionPixelSize(R.styleable.CcItemWidget_cc_tag_height, tagHeight)
                tagColor = getColorStateList(R.styleable.CcItemWidget_cc_tag_color) ?: tagColor
                tagText = getText(R.styleable.CcItemWidget_cc_tag_text) ?: tagText
                tagTextSize = getDimensionPixelSize(R.styleable.CcItemWidget_cc_tag_text_size, tagTextSize)
                tagTextColor = getColorStateList(R.styleable.CcItemWidget_cc_tag_text_color) ?: tagTextColor

                arrowVisible = getBoolean(R.styleable.CcItemWidget_cc_arrow_visible, arrowVisible)

                switchVisible = getBoolean(R.styleable.CcItemWidget_cc_switch_visible, switchVisible)
            } finally {
                recycle()
            }
        }
    }

    /**
     * This layout must contain every item_* id that initView looks up, or findViewById returns
     * null into a non-null lateinit field.
     */
    override fun layoutId(): Int {
        return R.layout.cc_widget_item_widget
    }

    override fun initView() {
        super.initView()
        iconView = findViewById(R.id.item_icon)
        titleView = findViewById(R.id.item_title)
        subtitleView = findViewById(R.id.item_subtitle)
        imageView = findViewById(R.id.item_image)
        dotView = findViewById(R.id.item_dot)
        imageDotView = findViewById(R.id.item_image_dot)
        tagView = findViewById(R.id.item_tag)
        arrowView = findViewById(R.id.item_arrow)
        switchView = findViewById(R.id.item_switch)
    }

    override fun initData() {
        super.initData()
        // Visibility and content are applied separately, so a hidden child still receives its text
        // or image and shows it as soon as a setter makes it visible.
        iconView.isVisible = iconVisible
        if (iconWidth > 0 && iconHeight > 0) {
            iconView.resize(iconWidth, iconHeight)
        }
        if (iconRadius > 0) {
            iconView.setRadius(iconRadius.toFloat())
        }
        iconView.setImageDrawable(iconDrawable)
        // This is the CcTextView overload that takes text, pixel size and color together.
        titleView.setText(title, titleSize, titleColor)
        subtitleView.isVisible = subtitleVisible
        subtitleView.setText(subtitle, subtitleSize, subtitleColor)
        imageView.isVisible = imageVisible
        if (imageWidth > 0 && imageHeight > 0) {
            imageView.resize(imageWidth, imageHeight)
        }
        // With the default radius of 0 this still calls setRadius(0f), while the icon skips the
        // call in that case.
        imageView.setRadius(imageRadius.toFloat())
        imageView.setImageDrawable(imageDrawable)
        dotView.isVisible = dotVisible
        if (dotWidth > 0 && dotHeight > 0) {
            dotView.resize(dotWidth, dotHeight)
        }
        dotView.setBackgroundAttributes(dotColor)
        imageDotView.isVisible = imageDotVisible
        if (imageDotWidth > 0 && imageDotHeight > 0) {
            imageDotView.resize(imageDotWidth, imageDotHeight)
        }
        // The image-dot widget takes its drawable, corner radius, dot size and dot color through
        // its own setters; the dot size is set only when both values are positive.
        imageDotView.setImageView(imageDotImageDrawable)
        imageDotView.setImageRadius(imageDotImageRadius.toFloat())
        if (imageDotDotWidth > 0 && imageDotDotHeight > 0) {
            imageDotView.setDotSize(imageDotDotWidth, imageDotDotHeight)
        }
        imageDotView.setDotColor(imageDotDotColor)
        tagView.isVisible = tagVisible
        if (tagWidth > 0 && tagHeight > 0) {
            tagView.resize(tagWidth, tagHeight)
        }
        tagView.setText(tagText, tagTextSize, tagTextColor)
        // The tag background is colored from tagColor after its text, size and text color are set.
        tagView.setBackgroundAttributes(tagColor)
        arrowView.isVisible = arrowVisible
        switchView.isVisible = switchVisible
    }

    override fun initViewEvents() {
        super.initViewEvents()
        // The listener receives the state the switch would have after a toggle, so an on switch
        // reports false. This handler does not change the switch itself; callers apply the new
        // state with setSwitch.
        switchView.setOnClickListener {
            switchChangeListener(isSwitch().not())
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling dims the whole row, children included, to 30% opacity. The switch is disabled
        // too, and a disabled view does not deliver clicks, so the change listener stops firing.
        alpha = if (enabled) 1f else 0.3f
        switchView.isEnabled = enabled
    }

    /**
     * The stored title turns null into an empty string, while the view receives the raw value.
     */
    fun setTitle(text: CharSequence?) {
        title = text ?: ""
        titleView.text = text
    }

    /**
     * The size is taken in pixels, not sp; for example, passing 48 on a screen with density 3
     * shows roughly 16sp text.
     */
    fun setTitleSize(size: Int) {
        titleSize = size
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    /**
     * The field stores a single-state list built from the int, which keeps the same color that
     * initData would apply.
     */
    fun setTitleColor(@ColorInt color: Int) {
        titleColor = ColorStateList.valueOf(color)
        titleView.setTextColor(color)
    }

    fun setTitleColor(colors: ColorStateList) {
        titleColor = colors
        titleView.setTextColor(colors)
    }

    /**
     * Like setTitle, this stores an empty string for null but passes the raw value to the view.
     */
    fun setSubtitle(text: CharSequence?) {
        subtitle = text ?: ""
        subtitleView.text = text
    }

    fun setSubtitleSize(size: Int) {
        subtitleSize = size
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setSubtitleColor(@ColorInt color: Int) {
        subtitleColor = ColorStateList.valueOf(color)
        subtitleView.setTextColor(color)
    }

    fun setSubtitleColor(colors: ColorStateList) {
        subtitleColor = colors
        subtitleView.setTextColor(colors)
    }

    /**
     * Only the subtitle view's visibility changes; the text and style already applied are kept.
     */
    fun setSubtitleVisible(visible: Boolean) {
        subtitleVisible = visible
        subtitleView.isVisible = visible

    }

    /**
     * The resource id is resolved through compatDrawable, and the drawable is stored so the field
     * matches what the image view shows.
     */
    fun setImageDrawable(@DrawableRes drawable: Int) {
        imageDrawable = context.compatDrawable(drawable)
        imageView.setImageDrawable(imageDrawable)
    }

    fun setImageVisible(visible: Boolean) {
        imageVisible = visible
        imageView.isVisible = visible
    }

    fun setArrowVisible(visible: Boolean) {
        arrowVisible = visible
        arrowView.isVisible = visible
    }

    /**
     * The switch state is read from the switch view and is not mirrored in any field of this
     * class.
     */
    fun isSwitch() = switchView.isSwitch

    /**
     * Setting the state from code does not call switchChangeListener, because only the click
     * handler invokes it.
     */
    fun setSwitch(isSwitch: Boolean) {
        switchView.isSwitch = isSwitch
    }

    /**
     * This replaces any earlier listener; only one is held at a time.
     */
    fun setSwitchChange(listener: (Boolean) -> Unit) {
        switchChangeListener = listener
    }

}
