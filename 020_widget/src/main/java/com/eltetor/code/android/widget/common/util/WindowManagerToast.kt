/*
 * Shows a toast's view as a window added directly to a WindowManager, using the window type given
 * at construction, and removes it after a fixed delay. show copies gravity, offsets and margins
 * from mToast into the layout params, adds mToastView and schedules cancel on the main thread.
 * cancel removes the view once and clears the manager reference, so later calls, including another
 * show on the same instance, no longer touch any window.
 */
package com.eltetor.code.android.widget.common.util

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import com.eltetor.code.android.tool.app.app
import com.eltetor.code.android.tool.app.getWindowManager
import com.eltetor.code.android.tool.debug.debugString
import com.eltetor.code.android.tool.executor.runOnMainDelayed

class WindowManagerToast(
    toastUtils: ToastGlobalUtils,
    private var mWindowMgr: WindowManager?,
    type: Int
) : AbsToast(toastUtils) {

    private var mWindowParams: WindowManager.LayoutParams =
        WindowManager.LayoutParams()


    constructor(toastUtils: ToastGlobalUtils, type: Int) : this(
        toastUtils,
        app().getWindowManager(),
        type
    )

    init {
        mWindowParams.type = type
    }

    override fun show(duration: Int) {
        if (mToast == null) {
            return
        }
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mWindowParams.format = PixelFormat.TRANSLUCENT
        mWindowParams.windowAnimations = android.R.style.Animation_Toast
        mWindowParams.setTitle("ToastWithoutNotification")
        mWindowParams.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mWindowParams.packageName = app().packageName
        mWindowParams.gravity = mToast!!.gravity
        // FILL_HORIZONTAL gravity gets weight 1.0 so the window stretches across the width; the
        // vertical check below does the same for height.
        if ((mWindowParams.gravity and Gravity.HORIZONTAL_GRAVITY_MASK)
            == Gravity.FILL_HORIZONTAL
        ) {
            mWindowParams.horizontalWeight = 1.0f
        }
        if ((mWindowParams.gravity and Gravity.VERTICAL_GRAVITY_MASK)
            == Gravity.FILL_VERTICAL
        ) {
            mWindowParams.verticalWeight = 1.0f
        }
        mWindowParams.x = mToast!!.xOffset
        mWindowParams.y = mToast!!.yOffset
        mWindowParams.verticalMargin = mToast!!.verticalMargin
        mWindowParams.horizontalMargin = mToast!!.horizontalMargin
        // A failed addView is only handed to debugString; the delayed cancel below is still
        // scheduled.
        try {
            mWindowMgr?.addView(mToastView, mWindowParams)
        } catch (e: Exception) {
            e.debugString()
        }
        // Duration 0 (Toast.LENGTH_SHORT) hides after 2000 ms; any other value, such as 1, hides
        // after 3500 ms.
        val delay = if (duration == 0) 2000L else 3500L
        runOnMainDelayed(delay) {
            cancel()
        }
    }

    override fun cancel() {
        try {
            if (mWindowMgr != null) {
                mWindowMgr?.removeViewImmediate(mToastView)
                // Nulling the manager makes removal one-shot, so a second cancel skips
                // removeViewImmediate.
                mWindowMgr = null
            }
        } catch (e: Exception) {
            e.debugString()
        }
        super.cancel()
    }

}
