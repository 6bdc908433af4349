/*
 * Shows a modal as a full-screen colored mask inside AnimatedVisibility, with the caller's content
 * drawn over it. The base CoreModalWidget gets the view, back-press flag and dispatcher. This
 * class supplies only the composable, which reports onDismissRequest once its animated children
 * leave composition, after the exit transition.
 */
package com.eltetor.code.android.widget.compose.core

import android.widget.FrameLayout
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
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
 * Enter and exit default to fades from and to zero alpha over a default tween. Content gets the
 * animation scope plus this widget, so it can dismiss itself.
 */
class AnimateModalWidget(
    contentView: FrameLayout,
    dismissOnBackPress: Boolean,
    onBackPressedDispatcher: OnBackPressedDispatcher,
    private val onClickOutSideBehavior: OnClickOutSideBehavior,
    private val modalMaskBackgroundColor: Color,
    private val exit: ExitTransition = fadeOut(tween(), 0f),
    private val enter: EnterTransition = fadeIn(tween(), 0f),
    private val content: @Composable AnimatedVisibilityScope.(modal: ModalWidget) -> Unit
) : CoreModalWidget(contentView, dismissOnBackPress, onBackPressedDispatcher) {
    @Composable
    override fun Content(visible: Boolean, onDismissRequest: () -> Unit) {
        AnimatedVisibility(visible = visible, enter = enter, exit = exit) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(modalMaskBackgroundColor)
                    .then(
                        when (onClickOutSideBehavior) {
                            // PENETRATE adds no click handling to the mask.
                            OnClickOutSideBehavior.PENETRATE -> Modifier
                            // 非穿透时遮罩拦截点击, 仅在 DISMISS 时响应关闭
                            else -> {
                                val interactionSource = remember {
                                    MutableInteractionSource()
                                }
                                // Keyed on this widget so recompositions reuse the same click
                                // lambda.
                                val dismissAction = remember(this@AnimateModalWidget) {
                                    {
                                        dismiss()
                                    }
                                }
                                // Enabled only for DISMISS, with no ripple; other non-PENETRATE
                                // behaviors never dismiss on tap.
                                Modifier.clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    enabled = onClickOutSideBehavior == OnClickOutSideBehavior.DISMISS,
                                    onClick = dismissAction
                                )
                            }
                        }
                    )
            )
            // Placed after the mask in the same scope, so it draws on top of it.
            content(this@AnimatedVisibility, this@AnimateModalWidget)
            // Key true never restarts the effect, so onDispose runs only on leaving composition,
            // including when the whole composition is torn down.
            DisposableEffect(true) {
                onDispose { onDismissRequest() }
            }
        }
    }
}
