/*
 * Top-level ARGB colour constants; Purple200 and Teal200 supply the dark scheme in FiberHomeTheme.
 */
package com.eltetor.code.android.widget.compose.theme

import androidx.compose.ui.graphics.Color

val Purple200 = Color(0xFFBB86FC)
val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)
val BackgroundPrimary = Color(0xFF1D1D20)
