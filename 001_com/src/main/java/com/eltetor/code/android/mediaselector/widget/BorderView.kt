/*
 * Draws a full-width horizontal band left clear in the vertical middle of the view. The areas
 * above and below it are filled with the side color, and the band is outlined with the border
 * color. The colors and the band height are read from BorderView styled attributes at
 * construction. The colors can later be replaced through the update methods, each of which forces
 * a redraw. All geometry is recomputed from the view's current size on every onDraw.
 */
package com.eltetor.code.android.mediaselector.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.eltetor.code.android.module.mediaselector.R

class BorderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    private val mPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
        }
    }
    /**
     * The stroke width is fixed at 1 pixel and is not read from attributes.
     */
    private val mBorderWidth: Int = 1
    private var mSideColor: ColorStateList = ColorStateList.valueOf(Color.parseColor("#11000000"))
    private var mBorderColor: ColorStateList = ColorStateList.valueOf(Color.parseColor("#FFFFFFFF"))

    private var mViewWidth: Float = 0.toFloat()
    private var mViewHeight: Float = 0.toFloat()

    /**
     * This is the band height in pixels. It defaults to 0, so without the attribute the two filled
     * areas meet at the centre.
     */
    private var mHollowHeight: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BorderView).apply {
            try {
                // A missing attribute keeps the default color. Only defaultColor is used when
                // drawing, so state-specific entries in a list never show.
                mSideColor = getColorStateList(R.styleable.BorderView_cc_SideColor) ?: mSideColor
                mBorderColor = getColorStateList(R.styleable.BorderView_cc_BorderColor) ?: mBorderColor
                mHollowHeight = getDimensionPixelSize(R.styleable.BorderView_cc_HollowHeight, mHollowHeight)
            } finally {
                // Recycling in finally releases the TypedArray even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    // The hollow band is vertically centered in the view
    private val hollowStartY: Float
        get() = (mViewHeight.minus(mHollowHeight)) / 2.0f

    /**
     * For example, with a height of 400 and a band height of 100, the band runs from y 150 to y
     * 250.
     */
    private val hollowEndY: Float
        get() = hollowStartY + mHollowHeight

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The size is read on each draw, so the band stays centred after the view is resized.
        mViewWidth = width.toFloat()
        mViewHeight = height.toFloat()
        // Fill the areas above and below the hollow band, then outline the band
        mPaint.apply {
            // The paint is shared, and the previous pass left it in STROKE style, so color and
            // style are both reset before filling.
            color = mSideColor.defaultColor
            style = Paint.Style.FILL
        }
        canvas.drawRect(0f, 0f, mViewWidth, hollowStartY, mPaint)
        canvas.drawRect(0f, hollowEndY, mViewWidth, mViewHeight, mPaint)
        mPaint.apply {
            color = mBorderColor.defaultColor
            strokeWidth = mBorderWidth.toFloat()
            style = Paint.Style.STROKE
        }
        canvas.drawRect(0f, hollowStartY, mViewWidth, hollowEndY, mPaint)
    }

    /**
     * Only the color is replaced. The band height and border width stay as they were.
     */
    fun updateSideColor(color: ColorStateList) {
        this.mSideColor = color
        invalidate()
    }

    fun updateBorderColor(color: ColorStateList) {
        this.mBorderColor = color
        invalidate()
    }
}
