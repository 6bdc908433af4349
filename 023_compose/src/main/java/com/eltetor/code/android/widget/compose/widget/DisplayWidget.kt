/*
 * Reads the density from the composition's LocalDensity, logs its scale factor and returns it, so
 * it can only be called from composable code.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import com.eltetor.code.android.widget.compose.util.log

@Composable
fun getDensity(): Density {
    val density = LocalDensity.current
    log("getDensity, density, ${density.density}")
    return density
}
