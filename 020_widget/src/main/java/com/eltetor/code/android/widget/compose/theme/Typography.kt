/*
 * Sets up the text styling for the widget Compose theme. Two font families each map five weights
 * to bundled font resources. A Material 3 Typography overrides only bodyLarge, and sets it on the
 * platform default family rather than either bundled family.
 */
package com.eltetor.code.android.widget.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.eltetor.code.android.widget.R

/**
 * Compose picks the declared weight nearest the one requested, so weights outside these five fall
 * back to a neighbouring file.
 */
val alibabaPuHuiTiFamily = FontFamily(
    Font(R.font.alibaba_pu_hui_ti_light, weight = FontWeight.Light),
    Font(R.font.alibaba_pu_hui_ti_regular, weight = FontWeight.Normal),
    Font(R.font.alibaba_pu_hui_ti_medium, weight = FontWeight.Medium),
    Font(R.font.alibaba_pu_hui_ti_bold, weight = FontWeight.Bold),
    Font(R.font.alibaba_pu_hui_ti_heavy, weight = FontWeight.Black)
)

/**
 * Same weight mapping as the family above, with Black backed by its own black font file.
 */
val dinFamily = FontFamily(
    Font(R.font.d_din_light, weight = FontWeight.Light),
    Font(R.font.d_din_regular, weight = FontWeight.Normal),
    Font(R.font.d_din_medium, weight = FontWeight.Medium),
    Font(R.font.d_din_bold, weight = FontWeight.Bold),
    Font(R.font.d_din_black, weight = FontWeight.Black)
)
// Default Material 3 typography values
val Typography = Typography(
    bodyLarge = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        fontFamily = FontFamily.Default
    )
)
