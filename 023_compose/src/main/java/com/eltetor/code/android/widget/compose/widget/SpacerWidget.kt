/*
 * Scope-bound spacer helpers for Row and Column: fixed gaps that stretch across the cross axis,
 * and weighted gaps that take leftover main-axis space.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun RowScope.SpacerWidth(width: Dp) {
    Spacer(Modifier.fillMaxHeight().width(width))
}

@Composable
fun ColumnScope.SpacerHeight(height: Dp) {
    Spacer(Modifier.fillMaxWidth().height(height))
}

/**
 * Weighted spacers split the remaining space by weight among weighted siblings, so weights 1 and 2
 * sharing 90dp get 30dp and 60dp.
 */
@Composable
fun RowScope.SpacerWeight(weight: Float) {
    Spacer(Modifier.weight(weight))
}

@Composable
fun ColumnScope.SpacerWeight(weight: Float) {
    Spacer(Modifier.weight(weight))
}
