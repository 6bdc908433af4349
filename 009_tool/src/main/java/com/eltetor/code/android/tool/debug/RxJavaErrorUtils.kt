/*
 * Registers a global RxJava error handler for errors that could not be delivered. It unwraps
 * UndeliverableException to its cause, drops I/O and interruption errors, and sends null-pointer,
 * illegal-argument and illegal-state errors to CrashHandler on the current thread. Any other error
 * is logged at debug level.
 */
package com.eltetor.code.android.tool.debug

import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException

object RxJavaErrorUtils {
    fun installErrorHandler() {
        RxJavaPlugins.setErrorHandler { e: Throwable ->
            // 无法投递的异常按其原因处理
            var error = e
            if (error is UndeliverableException) {
                // If the wrapper has no cause, the wrapper itself is checked and reaches the debug
                // log.
                error = error.cause ?: error
            }
            if (error is SocketException || error is IOException) {
                return@setErrorHandler
            }
            if (error is InterruptedException) {
                return@setErrorHandler
            }
            if (error is NullPointerException || error is IllegalArgumentException) {
                // CrashHandler prints the trace and ends the process here, since it treats every
                // throwable as handled.
                CrashHandler.uncaughtException(Thread.currentThread(), error)
                return@setErrorHandler
            }
            if (error is IllegalStateException) {
                CrashHandler.uncaughtException(Thread.currentThread(), error)
                return@setErrorHandler
            }
            LogUtils.d("Undeliverable exception received, not sure what to do. detail is " + error.message)
        }
    }
}
