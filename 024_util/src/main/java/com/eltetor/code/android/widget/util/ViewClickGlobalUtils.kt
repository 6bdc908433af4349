/*
 * Holds one process-wide click throttle, created lazily with double-checked locking. A click
 * counts only when more than a second has passed since the last check.
 */
package com.eltetor.code.android.widget.util

import java.util.Calendar

class ViewClickGlobalUtils {

    private var mLastClickTime: Long = 0

    fun checkValidClick(): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime - mLastClickTime > 1000) {
            mLastClickTime = currentTime
            return true
        }
        // Rejected clicks also move the timestamp, so steady taps under a second apart keep being
        // refused.
        mLastClickTime = currentTime
        return false
    }

    fun resetLastClickTime() {
        // Zero makes the next check pass.
        mLastClickTime = 0
    }

    companion object {
        @Volatile
        private var _instance: ViewClickGlobalUtils? = null

        fun getInstance(): ViewClickGlobalUtils? {
            if (_instance == null) {
                synchronized(ViewClickGlobalUtils::class.java) {
                    if (_instance == null) {
                        _instance = ViewClickGlobalUtils()
                    }
                }
            }
            return _instance
        }
    }
}
