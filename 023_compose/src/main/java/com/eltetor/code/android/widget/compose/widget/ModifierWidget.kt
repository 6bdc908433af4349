/*
 * Provides Compose helpers for throttled clicks, double-tap, long-press, hiding the keyboard on
 * press, and a layout whose height is a multiple of its width. The two throttle helpers keep the
 * last accepted click time in remembered state and drop any click that comes within the window.
 * The gesture helpers run detectTapGestures inside pointerInput.
 */
package com.eltetor.code.android.widget.compose.widget

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Constraints

/**
 * Android 布局间隔点击时间
 */
const val VIEW_CLICK_INTERVAL_TIME = 800

/**间隔点击*/
@Composable
fun Modifier.throttleFirstClick(
    role: Role? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    windowDuration: Int = VIEW_CLICK_INTERVAL_TIME,
    onClick: () -> Unit,
): Modifier {
    // Remembered state, so the last click time survives recomposition.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    return clickable(
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = {
            val current = System.currentTimeMillis()
            if (current - windowDuration >= lastClickTime) {
                onClick.invoke()
                // The time is stored only after onClick returns, so if onClick throws, the next
                // click is not throttled.
                lastClickTime = current
            }
        },
    )
}

/**间隔点击*/
@Composable
fun throttleFirstClick(
    windowDuration: Int = VIEW_CLICK_INTERVAL_TIME,
    onClick: () -> Unit,
): () -> Unit {
    // The state is remembered in the calling composable, and the returned lambda keeps using it
    // across calls.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    return {
        val current = System.currentTimeMillis()
        if (current - windowDuration >= lastClickTime) {
            onClick.invoke()
            lastClickTime = current
        }
    }
}

/**双击*/
@Composable
fun Modifier.doubleClick(onDoubleClick: (Offset) -> Unit): Modifier {
    // Keyed on the receiver modifier, so the gesture detection restarts when that modifier
    // changes.
    return this.pointerInput(this) {
        detectTapGestures(
            onDoubleTap = onDoubleClick,
        )
    }
}

/**长按*/
@Composable
fun Modifier.longClick(onLongClick: (Offset) -> Unit): Modifier {
    return this.pointerInput(this) {
        detectTapGestures(
            onLongPress = onLongClick,
        )
    }
}

/**监听按下手势, 按下时收起[view]的键盘*/
@Composable
fun Modifier.autoCloseKeyboard(view: View): Modifier {
    return this
        .pointerInput(this) {
            detectTapGestures(
                onPress = {
                    view.context.getSystemService(InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(view.windowToken, 0)
                },
            )
        }
}

/**高度跟着宽度走, 只能在[FillWidth]的情况下使用, 否则Modifier会乱*/
fun Modifier.heightWithMultiplyWidth(
    rate: Float,
    verticalCenter: Boolean = true,
    horizontalCenter: Boolean = true,
): Modifier = layout {
    measurable: Measurable, constraints: Constraints,
    ->
    val placeable = measurable.measure(constraints)
    val width = constraints.maxWidth
    // Example: maxWidth 400 and rate 0.5 give height 200. A 300×100 child is placed at (50, 50).
    // The child is measured with the incoming constraints, not this height.
    val height = (constraints.maxWidth * rate).toInt()
    val x = if (horizontalCenter) (width - placeable.width) / 2 else 0
    val y = if (verticalCenter) (height - placeable.height) / 2 else 0
    layout(width, height) { placeable.placeRelative(x, y) }
}
