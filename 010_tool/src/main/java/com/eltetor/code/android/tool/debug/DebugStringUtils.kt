/*
 * Logging helpers. debugString logs a throwable's stack trace through LogUtils and returns the
 * same text.
 */
package com.eltetor.code.android.tool.debug

import android.util.Log

/**
 * 输出异常的堆栈信息到日志, 并返回该堆栈文本
 */
fun Throwable.debugString(): String {
    val stackTrace = Log.getStackTraceString(this)
    LogUtils.e(stackTrace)
    return stackTrace
}

/**
 * 输出调试日志
 */
fun logD(msg: String) {
    LogUtils.d(msg)
}
