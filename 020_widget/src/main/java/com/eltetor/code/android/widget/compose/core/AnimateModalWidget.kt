/*
 * Shows a modal layer whose full-screen colored mask and caller content enter and leave together
 * through AnimatedVisibility, passing the content view, back-press flag and dispatcher up to
 * CoreModalWidget. The caller drives Content with visible; outside taps on the mask follow
 * onClickOutSideBehavior, and onDismissRequest runs only once the exit transition has finished.
 */
package com.eltetor.code.android.widget.compose.core

import android.widget.FrameLayout
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Default transitions fade from and to fully transparent using a default tween, so callers only
 * pass enter or exit to change the animation.
 */
class AnimateModalWidget internal constructor(
    contentView: FrameLayout,
    dismissOnBackPress : Boolean,
    onBackPressedDispatcher : OnBackPressedDispatcher,
    private val onClickOutSideBehavior: OnClickOutSideBehavior,
    private val modalMaskBackgroundColor : Color,
    private val exit: ExitTransition = fadeOut(tween(), targetAlpha = 0f),
    private val enter: EnterTransition = fadeIn(tween(), initialAlpha = 0f),
    private val content: @Composable AnimatedVisibilityScope.(modalWidget: ModalWidget) -> Unit,
) : CoreModalWidget(
    contentView = contentView, dismissOnBackPress = dismissOnBackPress, onBackPressedDispatcher
) {

    @Composable
    override fun Content(
        visible: Boolean,
        onDismissRequest: () -> Unit
    ) {
        AnimatedVisibility(
            visible = visible, enter = enter, exit = exit
        ) {
            val cover = Modifier.fillMaxSize().background(modalMaskBackgroundColor)
            // PENETRATE leaves the mask with only a background and no click handler.
            val modifier = if (onClickOutSideBehavior == OnClickOutSideBehavior.PENETRATE) {
                cover
            } else {
                // Remembered so recomposition keeps one interaction source; indication null means
                // taps on the mask show no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // Tapping dismisses only for DISMISS; any other non-PENETRATE value keeps the
                // clickable but disabled.
                cover.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = onClickOutSideBehavior == OnClickOutSideBehavior.DISMISS,
                    onClick = ::dismissOnClickOutSide
                )
            }
            // Emitted before content so the content is drawn over the mask.
            Box(modifier = modifier)
            // The content gets this AnimatedVisibilityScope for its own child animations and this
            // widget as its ModalWidget.
            content(this, this@AnimateModalWidget)
            // Notify the dismissal once the animated content has left the composition
            DisposableEffect(true) {
                onDispose { onDismissRequest() }
            }
        }
    }

}
