/*
 * Frame layout that shows one icon image and forwards clicks on itself or on the icon to a single
 * Kotlin callback. Styled attributes are read into private fields during construction. initData
 * copies those fields onto the icon view that initView looks up, and the setters update both the
 * field and the view. Clicks go through the clickListener field, which is read at click time, so
 * setClickListener takes effect whether it is called before or after the listeners are attached.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.LayoutRes
import com.eltetor.code.android.widget.util.resize
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView

/**
 *  图片按钮
 *  简单的
 */
@Suppress("MemberVisibilityCanBePrivate")
open class CcImageButtonWidget @JvmOverloads constructor(context: Context,
                                                         attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0)
    : CcFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each getter falls back to the field's current value, so attributes missing from XML keep
     * their defaults. The icon source has no fallback and becomes null when it is not set.
     */
    private fun parseAttrs(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcImageButtonWidget)
        try {
            //控件是否可以点击
            enabled = a.getBoolean(R.styleable.CcImageButtonWidget_android_enabled, enabled)

            //是否可见
            iconVisible = a.getBoolean(R.styleable.CcImageButtonWidget_cc_icon_visible, iconVisible)

            //ICON大小
            iconWidth = a.getDimensionPixelSize(R.styleable.CcImageButtonWidget_cc_icon_width, iconWidth)
            iconHeight = a.getDimensionPixelSize(R.styleable.CcImageButtonWidget_cc_icon_height, iconHeight)

            //ICON
            iconDrawable = a.getDrawable(R.styleable.CcImageButtonWidget_cc_icon_src)

            //ICON圆角
            iconRadius = a.getDimensionPixelSize(R.styleable.CcImageButtonWidget_cc_icon_radius, iconRadius)
        } finally {
            //必须回收
            a.recycle()
        }
    }

    @LayoutRes
    override fun layoutId() = R.layout.cc_widget_image_button

    private lateinit var iconView: CcImageView

    private var enabled = true

    //icon是否可见
    private var iconVisible = true
    private var iconWidth = 0
    private var iconHeight = 0
    private var iconDrawable: Drawable? = null
    //圆角
    private var iconRadius = 0

    protected override fun initView() {
        super.initView()
        iconView = findViewById(R.id.cc_image_view)
    }

    protected override fun initData() {
        super.initData()

        // Sizes of zero or less, which are the defaults, leave the icon at its layout size. A
        // width of 24 with a height of 0 is ignored entirely.
        iconView.visibility = if (iconVisible) View.VISIBLE else View.GONE
        if (iconWidth > 0 && iconHeight > 0) iconView.resize(iconWidth, iconHeight)
        if (iconRadius > 0) iconView.setRadius(iconRadius.toFloat())
        iconView.setImageDrawable(iconDrawable)

        setEnabled(enabled)
    }

    //点击回调
    private var clickListener: () -> Unit = {}

    // 属性默认值先初始化, 再读取 xml 属性
    init {
        // This call sits below the property declarations because Kotlin runs initializers in
        // textual order. If it were placed above them, the defaults would overwrite the parsed
        // values.
        parseAttrs(attrs)
    }

    protected override fun initViewEvents() {
        super.initViewEvents()

        setOnClickListener { clickListener() }
        iconView.setOnClickListener { clickListener() }
    }

    /**
     * Keeps the field in step so a later initData applies the same state again, and mirrors it
     * onto the icon so the icon's enabled state follows the widget.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.enabled = enabled
        iconView.isEnabled = enabled
    }

    //===================================================== 动态修改 设置属性 =====================================================

    //设置ICON大小
    fun setIconSize(width: Int, height: Int) {
        iconWidth = width
        iconHeight = height
        iconView.resize(iconWidth, iconHeight)
    }

    //设置ICON圆角
    fun setIconRadius(radius: Float) {
        // The field stores the radius truncated, so 4.7f is kept as 4, while the view receives the
        // exact float.
        iconRadius = radius.toInt()
        iconView.setRadius(radius)
    }

    //设置ICON
    fun setIconDrawable(drawable: Drawable?) {
        this.iconDrawable = drawable
        iconView.setImageDrawable(iconDrawable)
    }

    //点击回调
    fun setClickListener(listener: () -> Unit) {
        this.clickListener = listener
    }

}
