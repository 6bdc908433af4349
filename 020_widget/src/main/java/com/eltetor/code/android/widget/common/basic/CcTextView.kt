/*
 * Extends AppCompatTextView with a font picked by the cc_fontType attribute and an optional tight
 * mode that measures and draws the view to the exact ink bounds of its text instead of the usual
 * line box and padding. In tight mode, onMeasure and onDraw each call calculateTextParams, which
 * fills the shared bounds rect that both then read, and onDraw moves that rect in place. setText
 * and setIncludePadding request a new layout, so the measured size follows the text and the mode.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.common.util.TypefaceUtils

open class CcTextView : AppCompatTextView {

    /**
     * Reused for every measure and draw; calculateTextParams sets its text size and typeface from
     * the view each time.
     */
    private val paint = Paint()
    private val bounds = Rect()
    private var includePadding = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcTextView)
        try {
            val type = a.getInt(R.styleable.CcTextView_cc_fontType, FONT_TYPE_DEFAULT)
            includePadding = a.getBoolean(R.styleable.CcTextView_cc_includePadding, true)
            if (!isInEditMode)
                typeface = TypefaceUtils.getTypeface(type.getTypefaceName())
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!includePadding) {
            calculateTextParams()
            // Measure specs are ignored in this mode. The bounds top is negative above the
            // baseline, so top -20 and bottom 5 give a height of 25.
            setMeasuredDimension(bounds.right - bounds.left, -bounds.top + bounds.bottom)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!includePadding) {
            val txt = calculateTextParams()
            val l = bounds.left.toFloat()
            val b = bounds.bottom
            // Moves the rect so its top-left is at 0,0. Drawing at x = -left and y = new bottom
            // minus old bottom puts the baseline at -top: with top -20 and bottom 5, the new
            // bottom is 25, so y is 20.
            bounds.offset(-bounds.left, -bounds.top)
            paint.isAntiAlias = true
            paint.color = currentTextColor
            canvas.drawText(txt, -l, (bounds.bottom - b).toFloat(), paint)
        } else {
            super.onDraw(canvas)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        super.setText(text, type)
        // Every text change re-measures, because in tight mode the view's size follows the ink
        // bounds of the text.
        requestLayout()
    }

    fun setText(text: CharSequence?, textSize: Int, textColor: ColorStateList) {
        setText(text)
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        this.setTextColor(textColor)
    }

    fun setIncludePadding(include: Boolean) {
        this.includePadding = include
        // The measured size depends on the mode, so a new measure and a redraw are needed.
        requestLayout()
        invalidate()
    }

    private fun calculateTextParams(): String {
        val txt = text.toString()
        val textLength = txt.length
        paint.textSize = textSize
        paint.typeface = typeface
        paint.getTextBounds(txt, 0, textLength, bounds)
        // Empty text is forced to zero width, so the view has no width in tight mode.
        if (textLength == 0) {
            bounds.right = bounds.left
        }
        return txt
    }

    /**
     * Unknown values, including FONT_TYPE_DEFAULT, map to "DEFAULT".
     */
    private fun Int.getTypefaceName(): String {
        return when (this) {
            FONT_TYPE_ALIBABA -> "alibaba_pu_hui_ti_heavy"
            FONT_TYPE_D_DIM -> "d_din_bold"
            else -> "DEFAULT"
        }
    }

    companion object {
        const val FONT_TYPE_DEFAULT = Typeface.NORMAL

        const val FONT_TYPE_ALIBABA = 1

        const val FONT_TYPE_D_DIM = 2
    }

}
