/*
 * Wraps composable content in MaterialTheme, picking a dark or light colour scheme and pairing it
 * with the Typography and Shapes defined alongside.
 */
package com.eltetor.code.android.widget.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val DarkColorPalette = darkColorScheme(
    primary = Purple200,
    secondary = Teal200,
)

/**
 * The light primary comes from WidgetColor's orange rather than the purple constants, so the two
 * schemes differ in primary hue.
 */
private val LightColorPalette = lightColorScheme(
    primary = WidgetColor.cff4700,
    secondary = Teal200,
)

/**
 * 统一绘制风格
 */
@Composable
fun FiberHomeTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // darkTheme defaults to the system setting, so callers pass it only to force a scheme; for
    // example, false selects LightColorPalette.
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colorScheme = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
