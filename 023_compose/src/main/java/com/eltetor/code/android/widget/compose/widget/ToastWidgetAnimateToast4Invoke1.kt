/*
 * Passes vertical slide transitions to show, and once show reports the displayed widget through
 * onShown, launches a coroutine in this scope that waits duration milliseconds and then dismisses
 * it.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import com.eltetor.code.android.widget.compose.core.ModalWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows a toast that slides in and out vertically and dismisses it after [duration] milliseconds.
 */
fun CoroutineScope.animateToast(
    duration: Long,
    show: (enter: EnterTransition, exit: ExitTransition, onShown: (ModalWidget) -> Unit) -> Unit,
) {
    var job: Job? = null
    show(
        slideInVertically { it },
        slideOutVertically { it },
    ) {
        // The timer starts only when show calls onShown; if it never does, nothing is dismissed.
        // If this scope is cancelled during the delay, the toast stays shown.
        job = launch {
            delay(duration)
            job = null
            it.dismiss()
        }
    }
}
