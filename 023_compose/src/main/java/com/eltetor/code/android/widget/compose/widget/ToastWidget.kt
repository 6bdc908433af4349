/*
 * Shows short-lived toast overlays over a View using the core modal helpers. BasicToast draws a
 * clipped, coloured box that hosts the caller's content, and animateToast and stillToast each wrap
 * that box in a full-size, padded Box at the chosen alignment. Each of them then adds show and
 * dismiss listeners and shows the modal. On show, a coroutine in DialogScope waits for the
 * duration and then dismisses the modal. On dismiss, any pending job is cancelled, so an early
 * manual dismissal leaves no timer running.
 */
package com.eltetor.code.android.widget.compose.widget

import android.view.View
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.eltetor.code.android.widget.compose.core.ModalWidget
import com.eltetor.code.android.widget.compose.core.ModalWidgetProvider
import com.eltetor.code.android.widget.compose.core.OnClickOutSideBehavior
import com.eltetor.code.android.widget.compose.core.animateModal
import com.eltetor.code.android.widget.compose.core.DefaultModalWidgetProvider
import com.eltetor.code.android.widget.compose.core.stillModal
import com.eltetor.code.android.widget.compose.theme.WidgetColor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun BasicToast(
    modal: ModalWidget,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(20.dp),
    backgroundColor: Color = WidgetColor.black,
    content: @Composable BoxScope.(ModalWidget) -> Unit,
) {
    // Clipping comes before background so the colour follows the rounded shape; content gets the
    // modal so it can dismiss itself.
    Box(modifier.clip(shape).background(backgroundColor)) { content(modal) }
}

fun View.animateToast(
    duration: Long = 1200,
    alignment: Alignment = Alignment.BottomCenter,
    modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
    shape: Shape = RoundedCornerShape(20.dp),
    backgroundColor: Color = WidgetColor.black,
    exit: ExitTransition = slideOutVertically { it } + fadeOut(),
    enter: EnterTransition = slideInVertically { it } + fadeIn(),
    content: @Composable BoxScope.(ModalWidget) -> Unit,
): ModalWidget {
    // Shared by the show and dismiss listeners through the closure; it holds the pending
    // auto-dismiss coroutine, or null when none is pending.
    var job: Job? = null
    // Modal-level transitions are None and the backdrop is transparent, so the only motion comes
    // from the inner box's enter and exit transitions.
    return animateModal(
        false,
        modalWidgetProvider,
        OnClickOutSideBehavior.PENETRATE,
        WidgetColor.transparent,
        -1L,
        ExitTransition.None,
        EnterTransition.None
    ) { modal ->
        Box(Modifier.fillMaxSize().padding(DialogSafeArea), contentAlignment = alignment) {
            // The default transitions slide by the box's full height, since the lambda returns it
            // unchanged, and fade at the same time.
            Box(modifier = Modifier.animateEnterExit(enter = enter, exit = exit)) {
                BasicToast(
                    modal = modal,
                    shape = shape,
                    backgroundColor = backgroundColor,
                    content = content
                )
            }
        }
    }.addOnShowListener {
        // Dismiss the toast once the duration has elapsed.
        job = DialogScope.launch { delay(duration); job = null; it.dismiss() }
    }
        .addOnDismissListener { job?.cancel();job = null }.show()
}

fun View.stillToast(
    duration: Long = 1200,
    alignment: Alignment = Alignment.BottomCenter,
    modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
    shape: Shape = RoundedCornerShape(20.dp),
    backgroundColor: Color = WidgetColor.black,
    content: @Composable BoxScope.(ModalWidget) -> Unit,
): ModalWidget {
    // Same timer handling as animateToast.
    var job: Job? = null
    return stillModal(
        false,
        modalWidgetProvider,
        OnClickOutSideBehavior.PENETRATE,
        WidgetColor.transparent,
        -1L
    ) { modal ->
        Box(Modifier.fillMaxSize().padding(DialogSafeArea), contentAlignment = alignment) {
            // There is no enter or exit wrapper here, so the toast appears and disappears without
            // its own animation.
            BasicToast(
                modal = modal,
                shape = shape,
                backgroundColor = backgroundColor,
                content = content
            )
        }
    }.addOnShowListener {
        // Dismiss the toast once the duration has elapsed.
        job = DialogScope.launch { delay(duration); job = null; it.dismiss() }
    }
        .addOnDismissListener { job?.cancel();job = null }.show()
}
