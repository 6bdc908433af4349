/*
 * Draws a vertical wheel of strings with the selected entry on the middle row and up to two
 * neighbours above and below. A vertical drag moves the selection by one entry per row height.
 * setData, setSelected and touch handling all clamp selectedIndex into the list's range and
 * invalidate, and onDraw reads it back. The select listener runs once per finger lift.
 */
package com.eltetor.code.android.widget.common.picker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * 滚轮选择器: 选中项居中显示, 上下各显示相邻项; 上下拖动切换选中项, 松手时回调
 */
class CcPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val data = ArrayList<String>()
    /**
     * Kept within 0..size-1, and 0 while the list is empty.
     */
    private var selectedIndex = 0
    private var normalTextColor = Color.GRAY
    private var selectedTextColor = Color.BLACK
    private var onSelectListener: (CcPickerView, String) -> Unit = { _, _ -> }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    /**
     * Finger position and selection taken at ACTION_DOWN; every later event measures its drag from
     * these.
     */
    private var downY = 0f
    private var downIndex = 0

    /**
     * 每项的高度: 显示选中项与上下各两项
     */
    private val itemHeight: Float
        get() = if (height > 0) height / 5f else resources.displayMetrics.density * 36

    fun setData(list: List<String>) {
        data.clear()
        data.addAll(list)
        // An index past the end of a shorter new list moves to its last entry; an empty list gives
        // the range 0..0.
        selectedIndex = selectedIndex.coerceIn(0, (data.size - 1).coerceAtLeast(0))
        invalidate()
    }

    fun setNormalTextColor(color: Int) {
        normalTextColor = color
        invalidate()
    }

    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
        invalidate()
    }

    fun setOnSelectListener(listener: (CcPickerView, String) -> Unit) {
        onSelectListener = listener
    }

    fun getSelected(): String = data.getOrElse(selectedIndex) { "" }

    fun setSelected(index: Int) {
        selectedIndex = index.coerceIn(0, (data.size - 1).coerceAtLeast(0))
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no entries the touch is not consumed, so the gesture passes on to the parent.
        if (data.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                downIndex = selectedIndex
            }
            // Dragging down shows earlier entries. For example, a 250 px drag over 100 px rows
            // rounds 2.5 to 3 and moves from index 5 to 2, clamped at both ends.
            MotionEvent.ACTION_MOVE -> setSelected(downIndex - ((event.y - downY) / itemHeight).roundToInt())
            MotionEvent.ACTION_UP -> {
                setSelected(downIndex - ((event.y - downY) / itemHeight).roundToInt())
                // Fires on every lift, even when the index did not change.
                onSelectListener(this, getSelected())
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        for (offset in -2..2) {
            val text = data.getOrNull(selectedIndex + offset) ?: continue
            paint.color = if (offset == 0) selectedTextColor else normalTextColor
            paint.textSize = itemHeight * if (offset == 0) 0.6f else 0.45f
            // Subtracting half of ascent plus descent centres the glyphs on the row's middle,
            // because ascent is negative.
            canvas.drawText(text, width / 2f, centerY + offset * itemHeight - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }
}
