/*
 * Defines two Compose font families, each mapping five bundled font resources to weights from
 * Light to Black, so text can pick a face by weight.
 */
package com.eltetor.code.android.resources.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.eltetor.code.android.resources.R

val dinFamily = FontFamily(
    Font(R.font.d_din_light, FontWeight.Light),
    Font(R.font.d_din_regular, FontWeight.Normal),
    Font(R.font.d_din_medium, FontWeight.Medium),
    Font(R.font.d_din_bold, FontWeight.Bold),
    Font(R.font.d_din_black, FontWeight.Black),
)

/**
 * The heavy face is registered as FontWeight.Black, so Black requests resolve to it.
 */
val alibabaPuHuiTiFamily = FontFamily(
    Font(R.font.alibaba_pu_hui_ti_light, FontWeight.Light),
    Font(R.font.alibaba_pu_hui_ti_regular, FontWeight.Normal),
    Font(R.font.alibaba_pu_hui_ti_medium, FontWeight.Medium),
    Font(R.font.alibaba_pu_hui_ti_bold, FontWeight.Bold),
    Font(R.font.alibaba_pu_hui_ti_heavy, FontWeight.Black),
)
