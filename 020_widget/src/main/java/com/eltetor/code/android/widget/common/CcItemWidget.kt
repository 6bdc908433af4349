/*
 * A configurable settings-style row built on CcFrameLayout. It holds an icon, a title, a subtitle,
 * an image, a dot, an image-with-dot, a tag, an arrow and a switch. At construction, XML
 * attributes are read into private fields. The initView hook binds the lateinit child views,
 * initData pushes the stored fields onto them, and initViewEvents wires the switch click. The
 * public setters update both the field and the live child view. Because the children are lateinit,
 * calling a setter before initView has run throws UninitializedPropertyAccessException.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.eltetor.code.android.tool.resource.compatColor
import com.eltetor.code.android.tool.resource.compatDrawable
import com.eltetor.code.android.tool.widget.WidgetSizeUtils
import com.eltetor.code.android.tool.widget.resize
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView
import com.eltetor.code.android.widget.common.basic.CcTextView

/**
 * 通用条目控件
 */
class CcItemWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {

    /**
     * 指示图标
     */
    private lateinit var iconView: CcImageView
    /**
     * Visibility, size, drawable and corner radius for the leading icon. A width or height of 0
     * means the layout's own size is kept, because initData resizes only when both values are
     * positive.
     */
    private var iconVisible: Boolean = false
    private var iconWidth: Int = 0
    private var iconHeight: Int = 0
    private var iconDrawable: Drawable? = null
    /**
     * Applied only when positive; imageRadius, by contrast, is always applied.
     */
    private var iconRadius: Int = 0

    private lateinit var titleView: CcTextView
    private var title: CharSequence = ""
    /**
     * Stored in pixels. The 16sp default is converted once here with the current context's
     * density, and setTitleSize also expects pixels.
     */
    private var titleSize: Int = WidgetSizeUtils.sp2px(context, 16f)
    private var titleColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

    private lateinit var subtitleView: CcTextView
    private var subtitleVisible: Boolean = false
    private var subtitle: CharSequence = ""
    private var subtitleSize: Int = WidgetSizeUtils.sp2px(context, 12f)
    private var subtitleColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_50_FFFFFF))

    private lateinit var imageView: CcImageView
    private var imageVisible: Boolean = false
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var imageRadius: Int = 0
    private var imageDrawable: Drawable? = null

    /**
     * Dot settings; the size follows the same both-positive resize rule as the icon.
     */
    private lateinit var dotView: CcDotView
    private var dotVisible: Boolean = false
    private var dotWidth: Int = 0
    private var dotHeight: Int = 0
    private var dotColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FF0000))

    /**
     * Settings for the combined image-and-dot child. The outer width/height resize the whole
     * child, while the dot width/height go to setDotSize.
     */
    private lateinit var imageDotView: CcImageDotWidget
    private var imageDotVisible: Boolean = false
    private var imageDotWidth: Int = 0
    private var imageDotHeight: Int = 0
    private var imageDotImageRadius: Int = 0
    private var imageDotImageDrawable: Drawable? = null
    private var imageDotDotWidth: Int = 0
    private var imageDotDotHeight: Int = 0
    private var imageDotDotColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FF0000))

    /**
     * Tag settings cover the background color, label text and label size in pixels (10sp by
     * default).
     */
    private lateinit var tagView: CcTagView
    private var tagVisible: Boolean = false
    private var tagWidth: Int = 0
    private var tagHeight: Int = 0
    private var tagColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FF0000))
    private var tagText: CharSequence = ""
    private var tagTextSize: Int = WidgetSizeUtils.sp2px(context, 10f)
    private var tagTextColor: ColorStateList =
        ColorStateList.valueOf(context.compatColor(R.color.app_color_FF_FFFFFF))

    private lateinit var arrowView: CcImageView
    private var arrowVisible: Boolean = false

    private lateinit var switchView: CcSwitchImageView
    private var switchVisible: Boolean = false
    /**
     * The default is a no-op, so taps on the switch have no effect until setSwitchChange supplies
     * a listener.
     */
    private var switchChangeListener: ((isOn: Boolean) -> Unit) = {}

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so every field
        // above already holds its default when parseAttrs reads it as a fallback.
        parseAttrs(attrs)
    }

    private fun parseAttrs(attrs: AttributeSet?) {
        // Each typed read passes the field's current value as its default, so an absent attribute
        // keeps the default. Drawables have no default argument, so a missing src attribute leaves
        // the drawable null.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CcItemWidget)
        ta.run {
            try {
                iconVisible = getBoolean(R.styleable.CcItemWidget_cc_icon_visible, iconVisible)
                iconWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_icon_width, iconWidth)
                iconHeight = getDimensionPixelSize(R.styleable.CcItemWidget_cc_icon_height, iconHeight)
                iconDrawable = getDrawable(R.styleable.CcItemWidget_cc_icon_src)
                iconRadius = getDimensionPixelSize(R.styleable.CcItemWidget_cc_icon_radius, iconRadius)

                // getText returns null when the attribute is absent; the elvis keeps the
                // empty-string default.
                title = getText(R.styleable.CcItemWidget_android_text) ?: title
                titleSize =
                    getDimensionPixelSize(R.styleable.CcItemWidget_android_textSize, titleSize)
                titleColor =
                    getColorStateList(R.styleable.CcItemWidget_android_textColor) ?: titleColor

                subtitleVisible =
                    getBoolean(R.styleable.CcItemWidget_cc_subtitle_visible, subtitleVisible)
                subtitle = getText(R.styleable.CcItemWidget_cc_subtitle) ?: subtitle
                subtitleSize =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_subtitle_size, subtitleSize)
                subtitleColor =
                    getColorStateList(R.styleable.CcItemWidget_cc_subtitle_color) ?: subtitleColor

                imageVisible = getBoolean(R.styleable.CcItemWidget_cc_image_visible, imageVisible)
                imageWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_width, imageWidth)
                imageHeight =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_height, imageHeight)
                imageRadius =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_radius, imageRadius)
                imageDrawable = getDrawable(R.styleable.CcItemWidget_cc_image_src)

                dotVisible = getBoolean(R.styleable.CcItemWidget_cc_dot_visible, dotVisible)
                dotWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_dot_width, dotWidth)
                dotHeight = getDimensionPixelSize(R.styleable.CcItemWidget_cc_dot_height, dotHeight)
                dotColor = getColorStateList(R.styleable.CcItemWidget_cc_dot_color) ?: dotColor

                imageDotVisible =
                    getBoolean(R.styleable.CcItemWidget_cc_image_dot_visible, imageDotVisible)
                imageDotWidth =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_dot_width, imageDotWidth)
                imageDotHeight =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_image_dot_height, imageDotHeight)
                imageDotImageRadius = getDimensionPixelSize(
                    R.styleable.CcItemWidget_cc_image_dot_img_radius, imageDotImageRadius
                )
                imageDotImageDrawable =
                    getDrawable(R.styleable.CcItemWidget_cc_image_dot_img_src)
                imageDotDotWidth = getDimensionPixelSize(
                    R.styleable.CcItemWidget_cc_image_dot_dot_width, imageDotDotWidth
                )
                imageDotDotHeight = getDimensionPixelSize(
                    R.styleable.CcItemWidget_cc_image_dot_dot_height, imageDotDotHeight
                )
                imageDotDotColor =
                    getColorStateList(R.styleable.CcItemWidget_cc_image_dot_dot_color)
                        ?: imageDotDotColor

                tagVisible = getBoolean(R.styleable.CcItemWidget_cc_tag_visible, tagVisible)
                tagWidth = getDimensionPixelSize(R.styleable.CcItemWidget_cc_tag_width, tagWidth)
                tagHeight = getDimensionPixelSize(R.styleable.CcItemWidget_cc_tag_height, tagHeight)
                tagColor = getColorStateList(R.styleable.CcItemWidget_cc_tag_color) ?: tagColor
                tagText = getText(R.styleable.CcItemWidget_cc_tag_text) ?: tagText
                tagTextSize =
                    getDimensionPixelSize(R.styleable.CcItemWidget_cc_tag_text_size, tagTextSize)
                tagTextColor =
                    getColorStateList(R.styleable.CcItemWidget_cc_tag_text_color) ?: tagTextColor

                arrowVisible = getBoolean(R.styleable.CcItemWidget_cc_arrow_visible, arrowVisible)

                switchVisible = getBoolean(R.styleable.CcItemWidget_cc_switch_visible, switchVisible)
            } finally {
                // Runs in finally so the TypedArray is recycled even if a read throws, for example
                // on a malformed dimension.
                recycle()
            }
        }
    }

    override fun layoutId(): Int {
        // The inflated layout must contain every id that initView looks up, otherwise findViewById
        // returns null into a non-null lateinit field.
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

        // Content is applied even to hidden children. A later setXxxVisible(true) then shows a
        // child that is already configured.
        iconView.isVisible = iconVisible
        // Example: with cc_icon_width set to 24dp and no height, iconHeight stays 0, so no resize
        // happens and the layout's size is used.
        if (iconWidth > 0 && iconHeight > 0) {
            iconView.resize(iconWidth, iconHeight)
        }
        if (iconRadius > 0) {
            iconView.setRadius(iconRadius)
        }
        iconView.setImageDrawable(iconDrawable)

        titleView.setText(title, titleSize, titleColor)

        subtitleView.isVisible = subtitleVisible
        subtitleView.setText(subtitle, subtitleSize, subtitleColor)

        imageView.isVisible = imageVisible
        if (imageWidth > 0 && imageHeight > 0) {
            imageView.resize(imageWidth, imageHeight)
        }
        // Called even when imageRadius is 0, so an explicit zero radius is passed through to the
        // child.
        imageView.setRadius(imageRadius)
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
        imageDotView.setImageView(imageDotImageDrawable)
        imageDotView.setImageRadius(imageDotImageRadius)
        // The dot inside the combined child is resized only when both dot dimensions are positive;
        // its color is always set.
        if (imageDotDotWidth > 0 && imageDotDotHeight > 0) {
            imageDotView.setDotSize(imageDotDotWidth, imageDotDotHeight)
        }
        imageDotView.setDotColor(imageDotDotColor)

        tagView.isVisible = tagVisible
        if (tagWidth > 0 && tagHeight > 0) {
            tagView.resize(tagWidth, tagHeight)
        }
        tagView.setText(tagText, tagTextSize, tagTextColor)
        tagView.setBackgroundAttributes(tagColor)

        arrowView.isVisible = arrowVisible

        switchView.isVisible = switchVisible
    }

    override fun initViewEvents() {
        super.initViewEvents()

        switchView.setOnClickListener {
            // The listener receives the negation of the current state. For example, tapping while
            // the switch is off calls the listener with true. This handler never calls setSwitch
            // itself, so the listener decides whether to apply the new state.
            switchChangeListener(!isSwitch())
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // A disabled row is drawn at 30% opacity. The switch is disabled explicitly because
        // setEnabled on a parent does not propagate to its children.
        alpha = if (enabled) 1f else 0.3f
        switchView.isEnabled = enabled
    }

    fun setTitle(text: CharSequence?) {
        // A null title is stored as an empty string, while the view receives the raw text;
        // TextView shows null as empty.
        this.title = text ?: ""
        titleView.text = text
    }

    fun setTitleSize(size: Int) {
        this.titleSize = size
        // Interprets size as raw pixels, matching how titleSize is stored.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setTitleColor(@ColorInt color: Int) {
        // The int is wrapped so the field always holds a ColorStateList, the same type that
        // initData passes to setText.
        titleColor = ColorStateList.valueOf(color)
        titleView.setTextColor(color)
    }

    fun setTitleColor(colors: ColorStateList) {
        this.titleColor = colors
        titleView.setTextColor(colors)
    }

    fun setSubtitle(text: CharSequence?) {
        // Same null handling as setTitle: the field holds an empty string and the view gets the
        // raw value.
        this.subtitle = text ?: ""
        subtitleView.text = text
    }

    fun setSubtitleSize(size: Int) {
        this.subtitleSize = size
        // Pixels, as with setTitleSize.
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setSubtitleColor(@ColorInt color: Int) {
        subtitleColor = ColorStateList.valueOf(color)
        subtitleView.setTextColor(color)
    }

    fun setSubtitleColor(colors: ColorStateList) {
        this.subtitleColor = colors
        subtitleView.setTextColor(colors)
    }

    fun setSubtitleVisible(visible: Boolean) {
        this.subtitleVisible = visible
        subtitleView.isVisible = visible
    }

    fun setImageDrawable(@DrawableRes drawable: Int) {
        // Resolves the resource id through compatDrawable and keeps the result, so the field and
        // the view show the same drawable.
        imageDrawable = drawable.run {
            context.compatDrawable(drawable)
        }
        imageView.setImageDrawable(imageDrawable)
    }

    fun setImageVisible(visible: Boolean) {
        this.imageVisible = visible
        imageView.isVisible = visible
    }

    fun setArrowVisible(visible: Boolean) {
        this.arrowVisible = visible
        arrowView.isVisible = visible
    }

    fun isSwitch(): Boolean {
        // The switch view holds the state itself; this class keeps no copy of it.
        return switchView.isSwitch()
    }

    fun setSwitch(isSwitch: Boolean) {
        // Changes the state directly and does not go through the click handler, so
        // switchChangeListener is not notified from here.
        switchView.setSwitch(isSwitch)
    }

    fun setSwitchChange(listener: (isOn: Boolean) -> Unit) {
        // Replaces any earlier listener, so only one listener is active at a time.
        switchChangeListener = listener
    }
}
