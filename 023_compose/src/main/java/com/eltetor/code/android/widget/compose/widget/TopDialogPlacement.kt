/*
 * Placement block that logs a child's placed and measured sizes, then places it at the top-left
 * corner (0, 0) with the given zIndex.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.ui.layout.Placeable
import com.eltetor.code.android.widget.compose.util.log

internal class TopDialogPlacement(
    private val placeable: Placeable,
    private val zIndex: Float,
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        log("topDialogModifier, placeable width is ${placeable.width} - height is ${placeable.height}")
        log("topDialogModifier, placeable measuredWidth is ${placeable.measuredWidth} - measuredHeight is ${placeable.measuredHeight}")

        // place() is not mirrored for right-to-left layouts, so x 0 stays at the left edge.
        with(scope) { placeable.place(
            x = 0,
            y = 0,
            zIndex = zIndex,
        ) }
    }
}
