/*
 * DrawScope extensions that each draw a straight line along one edge of the draw area. The line is
 * shortened by start and end insets, uses square caps, and has its stroke width rounded to whole
 * pixels.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.eltetor.code.android.widget.compose.theme.WidgetColor

fun DrawScope.drawTopSeparator(
    color: Color = WidgetColor.white10,
    insetEnd: Dp = 0.dp,
    insetStart: Dp = 0.dp,
    strokeWidth: Dp = 0.5.dp,
) {
    // With width 300px at density 2, insets of 16.dp and 8.dp give a line from x 32 to x 284 at y
    // 0, and 0.5.dp rounds to a 1px stroke.
    drawLine(
        color = color,
        start = Offset(insetStart.toPx(), 0f),
        end = Offset(size.width - insetEnd.toPx(), 0f),
        strokeWidth = strokeWidth.roundToPx().toFloat(),
        cap = StrokeCap.Square
    )
}


fun DrawScope.drawBottomSeparator(
    color: Color = WidgetColor.white10,
    insetEnd: Dp = 0.dp,
    insetStart: Dp = 0.dp,
    strokeWidth: Dp = 0.5.dp,
) {
    // The stroke is centered on y = size.height, so half of it falls below the area, and square
    // caps extend each end by half the stroke.
    drawLine(
        color = color,
        start = Offset(insetStart.toPx(), size.height),
        end = Offset(size.width - insetEnd.toPx(), size.height),
        strokeWidth = strokeWidth.roundToPx().toFloat(),
        cap = StrokeCap.Square
    )
}

fun DrawScope.drawLeftSeparator(
    color: Color = WidgetColor.white10,
    insetEnd: Dp = 0.dp,
    insetStart: Dp = 0.dp,
    strokeWidth: Dp = 0.5.dp,
) {
    // Insets run along the height here: insetStart from the top, insetEnd from the bottom.
    drawLine(
        color = color,
        start = Offset(0f, insetStart.toPx()),
        end = Offset(0f, size.height - insetEnd.toPx()),
        strokeWidth = strokeWidth.roundToPx().toFloat(),
        cap = StrokeCap.Square
    )
}

fun DrawScope.drawRightSeparator(
    color: Color = WidgetColor.white10,
    insetEnd: Dp = 0.dp,
    insetStart: Dp = 0.dp,
    strokeWidth: Dp = 0.5.dp,
) {
    // At x = size.width, a 100px-high area with 10px insets gets a line from y 10 to y 90.
    drawLine(
        color = color,
        start = Offset(size.width, insetStart.toPx()),
        end = Offset(size.width, size.height - insetEnd.toPx()),
        strokeWidth = strokeWidth.roundToPx().toFloat(),
        cap = StrokeCap.Square
    )
}
