/*
 * Material3 typography that sets only bodyMedium (default font, normal weight, 16sp); other text
 * styles keep the Typography constructor defaults.
 */
package com.eltetor.code.android.widget.compose.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val Typography = Typography(
    bodyMedium = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
    )

)
