/*
 * Reads window insets and screen size from composition locals, logs them, and returns pixel
 * values. Inset getters convert through the current LocalDensity, taking the edge where each bar
 * sits. Display sizes multiply the Configuration dp size by displayMetrics density and round. All
 * functions are @Composable, so they must run inside a composition.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.captionBar
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.LayoutDirection
import com.eltetor.code.android.widget.compose.util.log
import kotlin.math.roundToInt

@Composable
fun getKeyboardHeight(): Int {
    val insets = WindowInsets.ime
    val density = LocalDensity.current
    log("getKeyboardHeight, " +
            "insets me.top, ${insets.getTop(density)}")
    log("getKeyboardHeight, " +
            "insets me.bottom, ${insets.getBottom(density)}")
    // Only the bottom inset is returned, since the IME rises from the bottom; it is 0 while the
    // keyboard is hidden.
    return insets.getBottom(density)
}

@Composable
fun getSafeContent(): WindowInsets {
    val density = LocalDensity.current
    // also logs all four edges and returns the same insets object. Left and right are read with a
    // fixed Ltr direction, so in RTL layouts the logged sides may be swapped.
    return WindowInsets.safeContent.also {
        log("getSafeContent, insets safeContent. top, ${it.getTop(density)}")
        log("getSafeContent, insets safeContent. bottom, ${it.getBottom(density)}")
        log("getSafeContent, insets safeContent. left, ${it.getLeft(density, LayoutDirection.Ltr)}")
        log("getSafeContent, insets safeContent. right, ${it.getRight(density, LayoutDirection.Ltr)}")
    }
}

@Composable
fun getStatusBarHeight(): Int {
    val insets = WindowInsets.statusBars
    val density = LocalDensity.current
    log("getStatusBarHeight, insets statusBars. top, ${insets.getTop(density)}")
    log("getStatusBarHeight, insets statusBars. bottom, ${insets.getBottom(density)}")
    // The status bar sits at the top, so only the top inset counts; the bottom is logged only.
    return insets.getTop(density)
}

@Composable
fun getCaptionBarHeight(): Int {
    val insets = WindowInsets.captionBar
    val density = LocalDensity.current
    log("getCaptionBarHeight, insets statusBars. top, ${insets.getTop(density)}")
    log("getCaptionBarHeight, insets statusBars. bottom, ${insets.getBottom(density)}")
    // Takes the top edge, as for the status bar.
    return insets.getTop(density)
}

@Composable
fun getNavigationBarHeight(): Int {
    val insets = WindowInsets.navigationBars
    val density = LocalDensity.current
    log("getNavigationBarHeight, insets navigationBars.top, ${insets.getTop(density)}")
    log("getNavigationBarHeight, insets navigationBars.bottom, ${insets.getBottom(density)}")
    // Only the bottom edge is read, so a navigation bar placed on a side edge yields 0 here.
    return insets.getBottom(density)
}

@Composable
fun getDisplayWidth(): Int {
    val context = LocalContext.current
    val display = context.resources.displayMetrics.density
    val configuration = context.resources.configuration
    // Example: screenWidthDp 411 at density 2.625 gives 1078.875, which rounds to 1079 px.
    return (configuration.screenWidthDp * display).roundToInt().also {
        log("getDisplayWidth, width is $it")
    }
}

@Composable
fun getDisplayHeight(): Int {
    val context = LocalContext.current
    val display = context.resources.displayMetrics.density
    val configuration = context.resources.configuration
    // Example: screenHeightDp 891 at density 2.625 gives 2338.875, which rounds to 2339 px.
    return (configuration.screenHeightDp * display).roundToInt().also {
        log("getDisplayHeight, height is $it")
    }
}
