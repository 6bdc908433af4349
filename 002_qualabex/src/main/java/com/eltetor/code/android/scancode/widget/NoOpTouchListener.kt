/*
 * A touch listener function that returns false for every view and event.
 */
package com.eltetor.code.android.scancode.widget

import android.view.MotionEvent
import android.view.View

internal class NoOpTouchListener : (View, MotionEvent) -> Boolean {

    override fun invoke(view: View, event: MotionEvent): Boolean = false

    companion object {

        /**
         * One shared instance serves all callers, since the listener holds no state.
         */
        val DEFAULT_LISTENER = NoOpTouchListener()
    }
}
