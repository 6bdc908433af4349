/*
 * Reports whether the calling thread is the main looper's thread.
 */
package com.eltetor.code.android.modulelib.util

import android.os.Looper

object ExecutorUtils {

    fun isMainThread(): Boolean {
        return Looper.getMainLooper().thread == Thread.currentThread()
    }
}
