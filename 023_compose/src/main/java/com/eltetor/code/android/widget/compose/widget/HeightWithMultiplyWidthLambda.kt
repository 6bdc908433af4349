/*
 * A placement lambda that puts one measured child at a fixed x, y offset, mirrored for
 * right-to-left layouts.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.ui.layout.Placeable

private class HeightWithMultiplyWidthLambda(
    private val placeable: Placeable, private val x: Int, private val y: Int
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(layout: Placeable.PlacementScope) {
        with(layout) { placeable.placeRelative(x, y) }
    }
}
