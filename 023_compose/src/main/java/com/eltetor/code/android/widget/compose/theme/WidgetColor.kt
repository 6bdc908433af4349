/*
 * Shared Compose colours for drawing inside the widget window, named by hex RGB with an optional
 * alpha-percentage suffix; cff4700 is also the light-scheme primary.
 */
package com.eltetor.code.android.widget.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * 窗口内绘制统一颜色
 */
object WidgetColor {
    // Official
    val transparent = Color.Transparent
    val cff4700 = Color(0xFFFF4700)

    // App
    val c47474d = Color(0xFF47474D)

    // 47474d
    val c47474d60 = Color(0x9947474D)
    /**
     * Suffixes come from alpha over 255: 0xBF is 191/255, about 75%, and 0x99 above is 153/255,
     * 60%.
     */
    val c47474d75 = Color(0xBF47474D)

    // White
    val white = Color(0xFFFFFFFF)
    val white20 = Color(0x33FFFFFF)
    val white40 = Color(0x66FFFFFF)
    val white50 = Color(0x80FFFFFF)
    val white70 = Color(0xB3FFFFFF)
    val white10 = Color(0x1AFFFFFF)
    val white30 = Color(0x4DFFFFFF)
    val white60 = Color(0x99FFFFFF)
    val white80 = Color(0xCCFFFFFF)
    val white90 = Color(0xE6FFFFFF)

    // Black
    val black = Color(0xFF000000)
    val black40 = Color(0x66000000)
    val black60 = Color(0x99000000)
    val black75 = Color(0xBF000000)
    val black90 = Color(0xE6000000)
    val black10 = Color(0x1A000000)
    val black30 = Color(0x4D000000)
    val black50 = Color(0x80000000)
    val black70 = Color(0xB3000000)
    val black20 = Color(0x33000000)
    val black80 = Color(0xCC000000)

    // Divider line and 8dp band colours of the bottom dialog
    val ctnclr = Color(0x1AFFFFFF)
    /**
     * Fully opaque, unlike ctnclr, which holds the same 0x1AFFFFFF value as white10.
     */
    val c4c4c4c = Color(0xFF4C4C4C)
}
