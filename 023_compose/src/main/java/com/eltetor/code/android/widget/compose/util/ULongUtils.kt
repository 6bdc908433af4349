package com.eltetor.code.android.widget.compose.util

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
val ULong.color: Color
    get() {
        // The value is 0xAARRGGBB, read as an ARGB Long (Color(ULong) would take it as packed).
        return Color(this.toLong())
    }
