/*
 * Binding activity base that hides the soft keyboard on ACTION_DOWN when InputWidgetUtils says the
 * touch should dismiss it.
 */
package com.eltetor.code.android.base.binding.feature

import android.view.MotionEvent
import androidx.viewbinding.ViewBinding
import com.eltetor.code.android.base.binding.BaseActivity
import com.eltetor.code.android.base.util.InputWidgetUtils

abstract class SupportKeyboardActivity<VB: ViewBinding>: BaseActivity<VB>()  {
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // With nothing focused the event passes straight on.
            val view = currentFocus ?: return super.dispatchTouchEvent(ev)
            if (InputWidgetUtils.isShouldHideKeyboard(view, ev)) {
                InputWidgetUtils.hideKeyboard(this, view.windowToken)
            }
        }
        // The event is always forwarded, so hiding never consumes the touch.
        return super.dispatchTouchEvent(ev)
    }
}
