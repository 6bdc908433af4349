/*
 * Keeps at most one WindowManagerToast alive. Each show cancels and forgets the previous one, then
 * builds a new one with itself and the current windowType, sets its text and shows it.
 */
package com.eltetor.code.android.widget.common.util

import android.view.WindowManager
import android.widget.Toast

/**
 * 全局提示：同一时间只显示一个，经WindowManagerToast加到窗口上。
 * 应用外也要显示时，窗口类型TYPE_APPLICATION_OVERLAY需要SYSTEM_ALERT_WINDOW权限
 */
object ToastGlobalUtils {

    var windowType: Int = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

    private var current: AbsToast? = null

    fun show(message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        cancel()
        current = WindowManagerToast(this, windowType).apply {
            setText(message)
            show(duration)
        }
    }

    fun cancel() {
        current?.cancel()
        current = null
    }
}
