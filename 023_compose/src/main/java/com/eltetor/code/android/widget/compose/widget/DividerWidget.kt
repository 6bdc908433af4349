/*
 * Composable wrappers over the Material 3 Divider, each filling the available width at a fixed
 * height and colored WidgetColor.white10 unless given a color. Only the first takes padding and a
 * chosen height.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.eltetor.code.android.widget.compose.theme.WidgetColor

@Composable
fun Divider(color: Color = WidgetColor.white10, height: Dp = 0.5.dp, padding: PaddingValues) {
    // The named modifier argument matches only the Material 3 Divider, so this call does not
    // recurse. Padding comes before fillMaxWidth, so the line spans only the width inside the
    // padding.
    Divider(
        modifier = Modifier
            .padding(padding)
            .fillMaxWidth()
            .height(height),
        color = color
    )
}

@Composable
fun Divider0Dot5(color: Color = WidgetColor.white10) {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(0.5.dp),
        color = color
    )
}

@Composable
fun Divider6(color: Color = WidgetColor.white10) {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(6.dp),
        color = color
    )
}
