/*
 * Builds a title bar with a centre title, a back button, and leading and trailing slots that each
 * hold a text view and an icon button, all found in the layout that layoutId returns. During
 * construction, init fills in defaults and parseAttrs then overrides them from XML attributes,
 * storing everything in private fields. initView looks up the six child views by id, and initData
 * copies the stored fields onto them. The public setters later write both the field and the child
 * view, so the lateinit view references must already be assigned when they are called. Click
 * setters wrap a caller lambda and hand it the matching child view.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcTextView
import com.eltetor.code.android.widget.util.ViewClickUtils
import com.eltetor.code.android.widget.util.PxSizeUtils
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.compatDrawable
import com.eltetor.code.android.widget.util.resize

/**
 * 1、后退按钮随意更换
 * 2、顶部标题随意自定义大小
 * 3、左侧标题随意自定义大小
 * 4、左侧图标随意自定义大小
 * 5、右侧标题随意自定义大小
 * 6、右侧图标随意自定义大小
 */
class CcTitleBarWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CcFrameLayout(context, attrs, defStyleAttr) {
    /**
     * 顶部标题
     */
    private lateinit var titleView: CcTextView

    /**
     * 返回按钮
     */
    internal lateinit var backImageWidget: CcImageButtonWidget

    /**
     * 左侧标题
     */
    internal lateinit var leadingTitleView: CcTextView

    /**
     * 左侧按钮
     */
    internal lateinit var leadingImageWidget: CcImageButtonWidget

    /**
     * 右侧标题
     */
    internal lateinit var trailingTitleView: CcTextView

    /**
     * 右侧图标
     */
    internal lateinit var trailingImageWidget: CcImageButtonWidget

    /**
     * 顶部标题
     */
    private var titleVisible = true
    /**
     * Stays empty unless the cc_title attribute or setTitle supplies text.
     */
    private var title: CharSequence = ""
    /**
     * Pixel size; init seeds it from 18sp, and cc_title_size can replace it.
     */
    private var titleSize = 0
    /**
     * A ColorStateList rather than a single int, so an XML selector can give per-state colours.
     * setTitleColor flattens it back to one colour.
     */
    private lateinit var titleColor: ColorStateList

    /**
     * 后退按钮
     */
    private var backImageVisible = false
    /**
     * Icon width in px. 0 means the widget keeps its own icon size, because initData calls
     * setIconSize only when both width and height are positive.
     */
    private var backImageWidth = 0
    private var backImageHeight = 0
    private var backImageDrawable: Drawable? = null
    /**
     * Corner radius in px. initData applies it only when it is above 0.
     */
    private var backImageRadius = 0
    /**
     * Outer size of the button view, passed to resize in initData. init sets it to 36dp.
     */
    private var backImageBackgroundWidth = 0
    private var backImageBackgroundHeight = 0
    /**
     * Null unless cc_back_background is set. initData still assigns it, so null removes any
     * background the layout gave the view.
     */
    private var backImageBackgroundDrawable: Drawable? = null

    /**
     * 左侧标题
     */
    private var leadingTitleVisible = false
    /**
     * Same defaulting as title. init sets it to "" again before parsing.
     */
    private var leadingTitle: CharSequence = ""
    private var leadingTitleSize = 0
    private lateinit var leadingTitleColor: ColorStateList

    /**
     * 左侧按钮
     */
    private var leadingImageVisible = false
    private var leadingImageWidth = 0
    private var leadingImageHeight = 0
    /**
     * Has no init default, so the leading icon is null unless cc_leading_icon_src or
     * setLeadingIcon provides one.
     */
    private var leadingImageDrawable: Drawable? = null
    private var leadingImageRadius = 0
    /**
     * Outer button size, defaulting to 36dp from init.
     */
    private var leadingImageBackgroundWidth = 0
    private var leadingImageBackgroundHeight = 0
    private var leadingImageBackgroundDrawable: Drawable? = null

    /**
     * 右侧标题
     */
    private var trailingTitleVisible = false
    private var trailingTitle: CharSequence = ""
    private var trailingTitleSize = 0
    /**
     * Must be assigned in init, because parseAttrs reads it as the fallback for
     * cc_trailing_title_color.
     */
    private lateinit var trailingTitleColor: ColorStateList

    /**
     * 右侧图标
     */
    private var trailingImageVisible = false
    private var trailingImageWidth = 0
    private var trailingImageHeight = 0
    /**
     * Has no init default, like the leading icon drawable.
     */
    private var trailingImageDrawable: Drawable? = null
    private var trailingImageRadius = 0
    private var trailingImageBackgroundWidth = 0
    /**
     * Outer button height in px, 36dp by default.
     */
    private var trailingImageBackgroundHeight = 0
    private var trailingImageBackgroundDrawable: Drawable? = null

    /**
     * Sets the density-dependent defaults that parseAttrs reads back as fallbacks, so this block
     * must finish before parseAttrs runs.
     */
    init {
        /**
         * 顶部标题
         */
        titleSize = PxSizeUtils.sp2px(context, 18f)
        // Required here: parseAttrs uses titleColor after ?:, and reading an unassigned lateinit
        // would throw UninitializedPropertyAccessException.
        titleColor = ColorStateList.valueOf(compatColor(context, R.color.app_color_FF_FFFFFF))
        /**
         * 后退按钮
         */
        backImageDrawable = compatDrawable(context, R.drawable.cc_widget_arrow_white_left_normal)
        // The back button's outer box defaults to 36dp square. This is separate from
        // backImageWidth and backImageHeight, which size only the icon.
        backImageBackgroundWidth = PxSizeUtils.dp2px(context, 36f)
        backImageBackgroundHeight = PxSizeUtils.dp2px(context, 36f)
        /**
         * 左侧标题
         */
        leadingTitle = ""
        leadingTitleSize = PxSizeUtils.sp2px(context, 16f)
        leadingTitleColor = ColorStateList.valueOf(compatColor(context, R.color.app_color_FF_FFFFFF))
        /**
         * 左侧图标
         */
        leadingImageBackgroundWidth = PxSizeUtils.dp2px(context, 36f)
        leadingImageBackgroundHeight = PxSizeUtils.dp2px(context, 36f)
        /**
         * 右侧标题
         */
        trailingTitle = ""
        trailingTitleSize = PxSizeUtils.sp2px(context, 16f)
        trailingTitleColor = ColorStateList.valueOf(compatColor(context, R.color.app_color_FF_FFFFFF))
        /**
         * 右侧图标
         */
        trailingImageBackgroundWidth = PxSizeUtils.dp2px(context, 36f)
        trailingImageBackgroundHeight = PxSizeUtils.dp2px(context, 36f)
        // 这里要调用下面的方法解析属性
        parseAttrs(attrs)
    }

    /**
     * Each getter gets the field's current value as its default, so an attribute left out of XML
     * keeps the init value. getText, getColorStateList and getDrawable return null when unset,
     * hence the ?: fallbacks.
     */
    private fun parseAttrs(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcTitleBarWidget)
        try {
            /**
             * 顶部标题
             */
            titleVisible = a.getBoolean(R.styleable.CcTitleBarWidget_cc_title_visible, titleVisible)
            // Keeps the existing title when cc_title is absent, which avoids assigning null to a
            // non-null CharSequence.
            title = a.getText(R.styleable.CcTitleBarWidget_cc_title) ?: title
            titleSize = a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_title_size, titleSize)
            titleColor = a.getColorStateList(R.styleable.CcTitleBarWidget_cc_title_color) ?: titleColor
            /**
             * 后退按钮
             */
            backImageVisible = a.getBoolean(R.styleable.CcTitleBarWidget_cc_back_visible, backImageVisible)
            backImageWidth = a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_width, backImageWidth)
            backImageHeight = a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_height, backImageHeight)
            // Falls back to the white left-arrow drawable loaded in init.
            backImageDrawable = a.getDrawable(R.styleable.CcTitleBarWidget_cc_back_src) ?: backImageDrawable
            backImageRadius = a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_radius, backImageRadius)
            backImageBackgroundWidth =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_back_background_width, backImageBackgroundWidth)
            backImageBackgroundHeight = a.getDimensionPixelSize(
                R.styleable.CcTitleBarWidget_cc_back_background_height, backImageBackgroundHeight
            )
            // No fallback. An unset cc_back_background leaves this null.
            backImageBackgroundDrawable =
                a.getDrawable(R.styleable.CcTitleBarWidget_cc_back_background)
            /**
             * 左侧标题
             */
            leadingTitleVisible =
                a.getBoolean(R.styleable.CcTitleBarWidget_cc_leading_title_visible, leadingTitleVisible)
            leadingTitle = a.getText(R.styleable.CcTitleBarWidget_cc_leading_title) ?: leadingTitle
            leadingTitleSize =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_title_size, leadingTitleSize)
            leadingTitleColor = a.getColorStateList(R.styleable.CcTitleBarWidget_cc_leading_title_color)
                ?: leadingTitleColor
            /**
             * 左侧图标
             */
            leadingImageVisible =
                a.getBoolean(R.styleable.CcTitleBarWidget_cc_leading_icon_visible, leadingImageVisible)
            leadingImageWidth =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_icon_width, leadingImageWidth)
            leadingImageHeight =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_icon_height, leadingImageHeight)
            // No fallback. An unset cc_leading_icon_src gives null, which initData then passes to
            // setIconDrawable.
            leadingImageDrawable = a.getDrawable(R.styleable.CcTitleBarWidget_cc_leading_icon_src)
            leadingImageRadius =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_leading_icon_radius, leadingImageRadius)
            leadingImageBackgroundWidth = a.getDimensionPixelSize(
                R.styleable.CcTitleBarWidget_cc_leading_icon_background_width, leadingImageBackgroundWidth
            )
            leadingImageBackgroundHeight = a.getDimensionPixelSize(
                R.styleable.CcTitleBarWidget_cc_leading_icon_background_height, leadingImageBackgroundHeight
            )
            leadingImageBackgroundDrawable =
                a.getDrawable(R.styleable.CcTitleBarWidget_cc_leading_icon_background)
            /**
             * 右侧标题
             */
            trailingTitleVisible =
                a.getBoolean(R.styleable.CcTitleBarWidget_cc_trailing_title_visible, trailingTitleVisible)
            trailingTitle = a.getText(R.styleable.CcTitleBarWidget_cc_trailing_title) ?: trailingTitle
            trailingTitleSize =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_title_size, trailingTitleSize)
            trailingTitleColor = a.getColorStateList(R.styleable.CcTitleBarWidget_cc_trailing_title_color)
                ?: trailingTitleColor
            /**
             * 右侧图标
             */
            trailingImageVisible =
                a.getBoolean(R.styleable.CcTitleBarWidget_cc_trailing_icon_visible, trailingImageVisible)
            trailingImageWidth =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_icon_width, trailingImageWidth)
            trailingImageHeight =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_icon_height, trailingImageHeight)
            // Same as the leading icon: null when cc_trailing_icon_src is absent.
            trailingImageDrawable = a.getDrawable(R.styleable.CcTitleBarWidget_cc_trailing_icon_src)
            trailingImageRadius =
                a.getDimensionPixelSize(R.styleable.CcTitleBarWidget_cc_trailing_icon_radius, trailingImageRadius)
            trailingImageBackgroundWidth = a.getDimensionPixelSize(
                R.styleable.CcTitleBarWidget_cc_trailing_icon_background_width, trailingImageBackgroundWidth
            )
            trailingImageBackgroundHeight = a.getDimensionPixelSize(
                R.styleable.CcTitleBarWidget_cc_trailing_icon_background_height, trailingImageBackgroundHeight
            )
            trailingImageBackgroundDrawable =
                a.getDrawable(R.styleable.CcTitleBarWidget_cc_trailing_icon_background)
        } finally {
            // Runs in finally, so the TypedArray is recycled even if a getter throws partway
            // through.
            a.recycle()
        }
    }

    /**
     * Its ids must include every id that initView looks up.
     */
    override fun layoutId(): Int = R.layout.cc_widget_title_bar_widget

    override fun initView() {
        super.initView()
        // The target type comes from the field's declared type, so the view with this id in the
        // layout must be a CcTextView.
        titleView = findViewById(R.id.title_bar_title)
        backImageWidget = findViewById(R.id.title_bar_back)
        leadingTitleView = findViewById(R.id.title_bar_leading_title)
        leadingImageWidget = findViewById(R.id.title_bar_leading_icon)
        trailingTitleView = findViewById(R.id.title_bar_trailing_title)
        trailingImageWidget = findViewById(R.id.title_bar_trailing_icon)
    }

    /**
     * Copies every parsed field onto the child views found by initView.
     */
    override fun initData() {
        super.initData()
        /**
         * 顶部标题
         */
        titleView.visibility = if (titleVisible) View.VISIBLE else View.GONE
        // Sets text, pixel size and colour state list together through CcTextView's setText.
        titleView.setText(text = title, textSize = titleSize, textColor = titleColor)
        /**
         * 后退按钮
         */
        backImageWidget.visibility = if (backImageVisible) View.VISIBLE else View.GONE
        // For example, cc_back_width=24dp with no cc_back_height leaves the height at 0, so the
        // icon size is not changed at all.
        if (backImageWidth > 0 && backImageHeight > 0) {
            backImageWidget.setIconSize(backImageWidth, backImageHeight)
        }
        if (backImageRadius > 0) {
            backImageWidget.setIconRadius(backImageRadius.toFloat())
        }
        // Called even when the drawable is null.
        backImageWidget.setIconDrawable(backImageDrawable)
        // Applies the outer size, which is 36dp each way unless the attributes override it.
        backImageWidget.resize(backImageBackgroundWidth, backImageBackgroundHeight)
        // Assigning null clears the background.
        backImageWidget.background = backImageBackgroundDrawable
        /**
         * 左侧标题
         */
        leadingTitleView.visibility = if (leadingTitleVisible) View.VISIBLE else View.GONE
        // Uses the 16sp default size unless cc_leading_title_size overrides it.
        leadingTitleView.setText(text = leadingTitle, textSize = leadingTitleSize, textColor = leadingTitleColor)
        /**
         * 左侧图标
         */
        leadingImageWidget.visibility = if (leadingImageVisible) View.VISIBLE else View.GONE
        // Needs both dimensions to be positive, as for the back icon.
        if (leadingImageWidth > 0 && leadingImageHeight > 0) {
            leadingImageWidget.setIconSize(leadingImageWidth, leadingImageHeight)
        }
        if (leadingImageRadius > 0) {
            leadingImageWidget.setIconRadius(leadingImageRadius.toFloat())
        }
        // With no source attribute this passes null.
        leadingImageWidget.setIconDrawable(leadingImageDrawable)
        leadingImageWidget.resize(leadingImageBackgroundWidth, leadingImageBackgroundHeight)
        leadingImageWidget.background = leadingImageBackgroundDrawable
        /**
         * 右侧标题
         */
        trailingTitleView.visibility = if (trailingTitleVisible) View.VISIBLE else View.GONE
        trailingTitleView.setText(text = trailingTitle, textSize = trailingTitleSize, textColor = trailingTitleColor)
        /**
         * 右侧图标
         */
        trailingImageWidget.visibility = if (trailingImageVisible) View.VISIBLE else View.GONE
        // Same positive-size rule as the other two icons.
        if (trailingImageWidth > 0 && trailingImageHeight > 0) {
            trailingImageWidget.setIconSize(trailingImageWidth, trailingImageHeight)
        }
        if (trailingImageRadius > 0) {
            trailingImageWidget.setIconRadius(trailingImageRadius.toFloat())
        }
        // Passes null when no trailing source was parsed.
        trailingImageWidget.setIconDrawable(trailingImageDrawable)
        trailingImageWidget.resize(trailingImageBackgroundWidth, trailingImageBackgroundHeight)
        trailingImageWidget.background = trailingImageBackgroundDrawable
    }

    /**
     * 更新标题
     */
    fun setTitle(title: CharSequence?) {
        // Null becomes "" in both the field and the view, so the non-null field type holds.
        this.title = title ?: ""
        titleView.text = title ?: ""
    }

    /**
     * 更新左侧标题
     */
    fun setLeadingTitle(title: CharSequence?) {
        // Storing the text keeps leadingTitle in step with what is displayed.
        leadingTitle = title ?: ""
        leadingTitleView.text = title ?: ""
    }

    /**
     * 更新右侧标题
     */
    fun setTrailingTitle(title: CharSequence?) {
        // Same null-to-empty handling as setTitle.
        trailingTitle = title ?: ""
        trailingTitleView.text = title ?: ""
    }

    /**
     * 更新标题颜色
     */
    fun setTitleColor(@ColorInt color: Int) {
        // valueOf builds a single-colour list, so any pressed or disabled colours from XML are
        // replaced.
        titleColor = ColorStateList.valueOf(color)
        titleView.setTextColor(titleColor)
    }

    /**
     * 更新左侧标题颜色
     */
    fun setLeadingTitleColor(@ColorInt color: Int) {
        // Same single-colour replacement for the leading title.
        leadingTitleColor = ColorStateList.valueOf(color)
        leadingTitleView.setTextColor(leadingTitleColor)
    }

    /**
     * 更新右侧标题颜色
     */
    fun setTrailingTitleColor(@ColorInt color: Int) {
        // Same single-colour replacement for the trailing title.
        trailingTitleColor = ColorStateList.valueOf(color)
        trailingTitleView.setTextColor(trailingTitleColor)
    }

    /**
     * 更新后退按钮
     */
    fun setBackIcon(drawable: Drawable) {
        // Takes a non-null drawable, so this cannot clear the back icon.
        backImageDrawable = drawable
        backImageWidget.setIconDrawable(backImageDrawable)
    }

    /**
     * 更新左侧图标
     */
    fun setLeadingIcon(drawable: Drawable) {
        // Stores the drawable, then shows it on the leading button.
        leadingImageDrawable = drawable
        leadingImageWidget.setIconDrawable(leadingImageDrawable)
    }

    /**
     * 更新右侧图标
     */
    fun setTrailingIcon(drawable: Drawable) {
        // Stores the drawable, then shows it on the trailing button.
        trailingImageDrawable = drawable
        trailingImageWidget.setIconDrawable(trailingImageDrawable)
    }

    /**
     * With no argument the default no-op lambda is installed. The listener always receives
     * backImageWidget.
     */
    fun setBackClick(listener: (view: View) -> Unit = {}) {
        backImageWidget.setClickListener { listener(backImageWidget) }
    }

    fun setLeadingTitleClick(listener: (view: View) -> Unit = {}) {
        // Unlike the icon setters, title clicks use View.setOnClickListener, with the listener
        // passed through ViewClickUtils first.
        leadingTitleView.setOnClickListener(
            ViewClickUtils(
                View.OnClickListener {
                    listener(leadingTitleView)
                }
            )
        )
    }

    /**
     * Hands the listener leadingImageWidget itself.
     */
    fun setLeadingIconClick(listener: (view: View) -> Unit = {}) {
        leadingImageWidget.setClickListener { listener(leadingImageWidget) }
    }

    /**
     * Set up the same way as setLeadingTitleClick, but on the trailing title view.
     */
    fun setTrailingTitleClick(listener: (view: View) -> Unit = {}) {
        trailingTitleView.setOnClickListener(
            ViewClickUtils(
                View.OnClickListener {
                    listener(trailingTitleView)
                }
            )
        )
    }

    /**
     * Hands the listener trailingImageWidget itself.
     */
    fun setTrailingIconClick(listener: (view: View) -> Unit = {}) {
        trailingImageWidget.setClickListener { listener(trailingImageWidget) }
    }

    /**
     * 设置右侧标题是否可点击
     */
    fun enableTrailingTitle(enable: Boolean) {
        // Toggles isEnabled, which controls whether the view accepts clicks.
        trailingTitleView.isEnabled = enable
        // Picks the full-white colour resource when enabled and the other resource when disabled.
        val color = if (enable) R.color.app_color_FF_FFFFFF
        else R.color.app_color_30_FFFFFF
        // Overrides any colour from cc_trailing_title_color or setTrailingTitleColor. The
        // trailingTitleColor field is left as it was.
        trailingTitleView.setTextColor(compatColor(context, color))
    }
}
