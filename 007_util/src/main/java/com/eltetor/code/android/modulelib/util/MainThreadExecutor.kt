/*
 * Executor that runs each Runnable asynchronously on the main thread by posting it to a Handler on
 * the main looper.
 */
package com.eltetor.code.android.modulelib.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

internal class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(action: Runnable) {
        handler.post(action)
    }
}
