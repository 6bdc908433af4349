/*
 * Text view that applies a font chosen by an attribute and can size and draw itself to the tight
 * glyph bounds of its text. When includePadding is false, calculateTextParams fills the shared
 * bounds rect from the current text, size and typeface. onMeasure turns that rect into the view's
 * size, and onDraw uses it to place the baseline, so both skip padding and font line spacing.
 * Every text change requests a layout so the tight size follows the text.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.eltetor.code.android.widget.common.R
import com.eltetor.code.android.widget.common.util.TypefaceUtils

open class CcTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val paint = Paint()

    private val bounds = Rect()

    private var includePadding = true

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CcTextView)
        try {
            // Types 1 and 2 select named typefaces; any other value, including the default 0,
            // selects the default name.
            val type = a.getInt(R.styleable.CcTextView_cc_fontType, 0)
            includePadding = a.getBoolean(R.styleable.CcTextView_cc_includePadding, true)
            // In the layout editor the font loader is skipped.
            if (!isInEditMode) {
                typeface = TypefaceUtils.getTypeface(getTypefaceName(type))
            }
        } finally {
            a.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!includePadding) {
            calculateTextParams()
            // The size is the glyph bounds alone, ignoring both measure specs and padding; bounds
            // of (1,-20,50,5) give a size of 49 by 25.
            setMeasuredDimension(bounds.right - bounds.left, -bounds.top + bounds.bottom)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!includePadding) {
            val txt = calculateTextParams()
            val l: Float = bounds.left.toFloat()
            val b = bounds.bottom
            // Moves the bounds to start at 0,0: with (1,-20,50,5), text is drawn at x=-1 with
            // baseline y=25-5=20, so the glyph top meets the view's top.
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
        requestLayout()
    }

    fun setText(text: CharSequence?, textSize: Int, textColor: ColorStateList) {
        setText(text)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        setTextColor(textColor)
    }

    fun setIncludePadding(include: Boolean) {
        includePadding = include
        // Remeasures and redraws, since the measured size depends on the padding mode.
        requestLayout()
        invalidate()
    }

    private fun calculateTextParams(): String {
        val txt = text.toString()
        val count = txt.length
        paint.textSize = textSize
        paint.typeface = typeface
        paint.getTextBounds(txt, 0, count, bounds)
        // Empty text is given zero width.
        if (count == 0) {
            bounds.right = bounds.left
        }
        return txt
    }

    private fun getTypefaceName(type: Int): String {
        return when (type) {
            1 -> {
                "alibaba_pu_hui_ti_heavy"
            }
            2 -> {
                "d_din_bold"
            }
            else -> {
                "DEFAULT"
            }
        }
    }
}
