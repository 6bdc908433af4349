/*
 * Draws a section header as one title line, start-aligned and vertically centred in a fixed-height
 * row under a top margin.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eltetor.code.android.widget.compose.theme.WidgetColor

@Composable
fun Section(
    title: String,
    titleStyle: TextStyle = TextStyle(
        color = WidgetColor.white60, fontSize = 14.sp
    ),
    height: Dp = 36.dp,
    marginTop: Dp = 16.dp,
) {
    // Order matters: top padding comes before height, so the margin lies outside the fixed height
    // and the row takes 52dp by default (16 + 36); horizontal padding comes after, insetting the
    // text 16dp on each side.
    Row(
        modifier = Modifier
            .padding(top = marginTop)// <--- Top margin here
            .fillMaxWidth()
            .height(height)// <--- Fixed height for the row
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title, style = titleStyle
        )
    }
}
