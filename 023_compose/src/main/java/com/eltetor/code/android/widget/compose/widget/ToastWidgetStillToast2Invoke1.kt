package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.core.ModalWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows a toast without animation and dismisses it after [duration] milliseconds.
 */
fun CoroutineScope.stillToast(
    duration: Long,
    show: (onShown: (ModalWidget) -> Unit) -> Unit,
) {
    var job: Job? = null
    show {
        job = launch {
            delay(duration)
            job = null
            it.dismiss()
        }
    }
}
