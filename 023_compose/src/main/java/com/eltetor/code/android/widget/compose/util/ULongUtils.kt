package com.eltetor.code.android.widget.compose.util

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
val ULong.color: Color
    get() {
        // Color(ULong) takes the packed color value, not an ARGB Int.
        return Color(this)
    }
