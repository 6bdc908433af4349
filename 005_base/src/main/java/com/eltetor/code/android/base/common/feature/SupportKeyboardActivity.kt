/*
 * Plain-layout activity base that, on each ACTION_DOWN, asks InputWidgetUtils whether the focused
 * view's keyboard should hide and hides it.
 */
package com.eltetor.code.android.base.common.feature

import android.view.MotionEvent
import com.eltetor.code.android.base.common.BaseActivity
import com.eltetor.code.android.base.util.InputWidgetUtils

abstract class SupportKeyboardActivity: BaseActivity() {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus ?: return super.dispatchTouchEvent(ev)
            if (InputWidgetUtils.isShouldHideKeyboard(view, ev)) {
                InputWidgetUtils.hideKeyboard(this, view.windowToken)
            }
        }
        // Always forwards the event, so the touch still reaches its target.
        return super.dispatchTouchEvent(ev)
    }
}
