/*
 * Placement block for a Compose layout's single child. It logs the child's sizes, then places it
 * at x 0 with its bottom edge on constraints.maxHeight, at the given zIndex.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import com.eltetor.code.android.widget.compose.util.log

internal class BottomDialogPlacement(
    private val placeable: Placeable,
    private val constraints: Constraints,
    private val zIndex: Float,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * With maxHeight 800 and a child 300 high, y = 500. A child taller than maxHeight gets a
     * negative y.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        log("bottomDialogModifier, placeable width is ${placeable.width} - height is ${placeable.height}")
        log("bottomDialogModifier, placeable measuredWidth is ${placeable.measuredWidth} - measuredHeight is ${placeable.measuredHeight}")

        // Align the content to the bottom edge of the available height
        with(scope) { placeable.place(
            x = 0,
            y = constraints.maxHeight - placeable.height,
            zIndex = zIndex,
        ) }
    }
}
