/*
 * Measures text drawn with a Paint and joins two bitmaps side by side; each function is stateless
 * and works only on its arguments.
 */
package com.eltetor.code.android.tool.resource

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.TextPaint

object TextDrawUtils {

    fun spliceBitmap(
        left: Bitmap,
        second: Bitmap,
        config: Bitmap.Config = Bitmap.Config.ARGB_8888
    ): Bitmap {
        // The result is as wide as both bitmaps together and as tall as the taller one, so 100x50
        // and 40x80 give 140x80. Both are drawn from the top, so the area under the shorter one
        // stays unpainted.
        val bmp = Bitmap.createBitmap(
            left.width + second.width,
            left.height.coerceAtLeast(second.height),
            config
        )
        val canvas = Canvas(bmp)
        canvas.drawBitmap(left, 0f, 0f, null)
        canvas.drawBitmap(second, left.width.toFloat(), 0f, null)
        return bmp
    }

    fun layoutWidth(paint: TextPaint, source: CharSequence, sIndex: Int, eIndex: Int): Float {
        // eIndex is exclusive, so passing 0 and source.length measures the whole text.
        return Layout.getDesiredWidth(source, sIndex, eIndex, paint)
    }

    fun measureWidth(paint: Paint, source: String): Float {
        return paint.measureText(source)
    }

    fun getTextBounds(paint: Paint, source: String): Rect {
        val rect = Rect()
        paint.getTextBounds(source, 0, source.length, rect)
        return rect
    }


    fun calculateWidth(paint: Paint, source: String?): Float {
        var width = 0f

        // Null or empty text gives 0. Otherwise the per-char advances from getTextWidths, one
        // array slot per char, are added up.
        source?.let {
            if (it.isNotEmpty()) {
                val array = FloatArray(it.length)
                paint.getTextWidths(it, array)

                for (position in array.indices) {
                    width += array[position]
                }
            }
        }

        return width
    }

}
