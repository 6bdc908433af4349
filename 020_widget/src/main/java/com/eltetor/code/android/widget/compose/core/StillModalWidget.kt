/*
 * StillModalWidget shows its content above a full-size coloured mask without any animation. The
 * base class decides when Content is visible. While visible, the mask handles outside clicks
 * according to onClickOutSideBehavior. Once hidden, it hands the dismiss request to
 * disposeHandler.
 */
package com.eltetor.code.android.widget.compose.core

import android.widget.FrameLayout
import androidx.activity.OnBackPressedDispatcher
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
 * simple still modal
 */
class StillModalWidget(
    contentView: FrameLayout,
    dismissOnBackPress: Boolean,
    onBackPressedDispatcher: OnBackPressedDispatcher,
    private val onClickOutSideBehavior: OnClickOutSideBehavior,
    private val modalMaskBackgroundColor: Color,
    private val content: @Composable (ModalWidget) -> Unit,
) : CoreModalWidget(
    contentView,
    dismissOnBackPress,
    onBackPressedDispatcher,
) {
    @Composable
    override fun Content(visible: Boolean, onDismissRequest: () -> Unit) {
        if (visible) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(modalMaskBackgroundColor)
                    .let {
                        // PENETRATE adds no click handling. DISMISS makes the mask dismiss the
                        // modal. Any other value adds clickable with enabled false, so a click
                        // does nothing.
                        when (onClickOutSideBehavior) {
                            OnClickOutSideBehavior.PENETRATE -> it
                            else -> it.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = onClickOutSideBehavior == OnClickOutSideBehavior.DISMISS,
                                onClick = remember(this@StillModalWidget) {
                                    { dismiss() }
                                }
                            )
                        }
                    }
            )
            // The content is emitted after the mask as a sibling rather than a child, so it is
            // drawn above the mask in the enclosing layout.
            content(this@StillModalWidget)
        } else {
            // The constant key means the effect runs once each time this hidden branch enters
            // composition and does not rerun while the branch stays.
            DisposableEffect(true) {
                disposeHandler(onDismissRequest)
            }
        }
    }
}
