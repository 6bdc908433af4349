/*
 * Frame layout that pairs an image with a small dot view whose size and color can be configured.
 * Attributes are parsed into fields at construction, and initView finds the dot and image views.
 * initData then pushes the fields through the public setters, so values from XML and changes made
 * at runtime take the same path. Each setter stores its value and applies it to the matching child
 * view immediately.
 */
package com.eltetor.code.android.widget.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.eltetor.code.android.widget.util.compatColor
import com.eltetor.code.android.widget.util.resize
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.basic.CcFrameLayout
import com.eltetor.code.android.widget.common.basic.CcImageView

class CcImageDotWidget @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : CcFrameLayout(context, attrs, defStyleAttr) {

    private fun parseAttrs(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcImageDotWidget)
        try {
            dotWidth = a.getDimensionPixelSize(R.styleable.CcImageDotWidget_cc_image_dot_dot_width, dotWidth)
            dotHeight = a.getDimensionPixelSize(R.styleable.CcImageDotWidget_cc_image_dot_dot_height, dotHeight)
            // getColorStateList returns null when the attribute is absent, so the elvis operator
            // keeps the default taken from the app color resource.
            dotColor = a.getColorStateList(R.styleable.CcImageDotWidget_cc_image_dot_dot_color) ?: dotColor

            imageWidth = a.getDimensionPixelSize(R.styleable.CcImageDotWidget_cc_image_dot_width, imageWidth)
            imageHeight = a.getDimensionPixelSize(R.styleable.CcImageDotWidget_cc_image_dot_height, imageHeight)
            imageRadius = a.getDimensionPixelSize(R.styleable.CcImageDotWidget_cc_image_dot_img_radius, imageRadius)
            imageDrawable = a.getDrawable(R.styleable.CcImageDotWidget_cc_image_dot_img_src)
        } finally {
            //必须回收
            a.recycle()
        }
    }

    @LayoutRes
    override fun layoutId() = R.layout.cc_widget_image_dot_widget

    private lateinit var dotView: CcDotView
    private lateinit var imageView: CcImageView

    //点的大小
    private var dotWidth: Int = 0
    private var dotHeight: Int = 0
    private var dotColor: ColorStateList = ColorStateList.valueOf(context compatColor R.color.app_color_FF_FF0000)

    //图片大小
    private var imageWidth = 0
    private var imageHeight = 0
    private var imageRadius = 0
    private var imageDrawable: Drawable? = null

    // 属性默认值先初始化, 再读取 xml 属性
    init {
        // Runs after the field initializers above, so parsed XML values replace the defaults
        // instead of being reset by them.
        parseAttrs(attrs)
    }

    override fun initView() {
        super.initView()
        dotView = findViewById(R.id.cc_dot)
        imageView = findViewById(R.id.cc_image)

    }

    override fun initData() {
        super.initData()

        // The dot keeps its layout size unless both dimensions are positive. The dot color is
        // applied in every case, including the default.
        if (dotWidth > 0 && dotHeight > 0) setDotSize(dotWidth , dotHeight)
        setDotColor(dotColor)

        if (imageWidth > 0 && imageHeight > 0) imageView.resize(imageWidth , imageHeight)

        setImageView(imageDrawable)
        // Unlike the size, the radius is always applied, so the default of 0 passes 0f to the
        // image view.
        setImageRadius(imageRadius.toFloat())
    }

    //===================================================== 动态修改 设置属性 =====================================================

    //设置点的大小
    fun setDotSize(width: Int, height: Int) {
        dotWidth = width
        dotHeight = height
        dotView.resize(dotWidth , dotHeight)
    }

    //设置点的颜色
    fun setDotColor(color: ColorStateList) {
        this.dotColor = color
        dotView.setBackgroundAttributes(color)
    }

    //设置图片
    fun setImageView(drawable: Drawable?) {
        this.imageDrawable = drawable
        imageView.setImageDrawable(drawable)
    }

    //设置图片圆角大小
    fun setImageRadius(radius: Float) {
        // Stored truncated to Int, so 2.9f becomes 2, while the view receives the exact float.
        imageRadius = radius.toInt()
        imageView.setRadius(radius)
    }

}
