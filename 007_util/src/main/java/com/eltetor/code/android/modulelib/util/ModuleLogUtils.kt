/*
 * Provides debug logging and debug-only toasts, both gated by isDebug. The instance dcc forwards
 * to the companion, so callers can log through either an instance or the companion.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Context
import android.util.Log

/**
 * [ModuleLogUtils] 日志相关工具类
 */
open class ModuleLogUtils {

    fun dcc(message: String?, tag: String = "City_Debug") {
        Companion.dcc(message, tag)
    }

    // 打印日志直接使用日志工具类打印文本
    companion object {
        // 是否输出调试日志
        fun isDebug(): Boolean {
            // Returns false as written, so d writes nothing and debugToast shows no toast.
            return false
        }

        // 仅在调试模式下输出日志
        fun d(message: String?, tag: String = "City_Debug") {
            if (isDebug()) {
                // A null message is logged as an empty string.
                Log.d(tag, message ?: "")
            }
        }

        // 调试阶段打印日志快速输出方法
        fun dcc(message: String?, tag: String = "City_Debug") {
            d(message, tag)
        }

        // 打印日志，并在调试模式下弹出 Toast
        fun debugToast(context: Context, message: String?) {
            d(message)
            if (isDebug()) {
                ToastGlobalUtils.showRecentToast(context, message)
            }
        }

        // 打印 fragment 日志，用于 fragment 快速集成日志
        internal fun injectFragmentLog(message: String?, tag: String = "City_Debug") {

        }
    }
}
