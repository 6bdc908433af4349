package com.eltetor.code.android.tool.debug

import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.LogcatLogStrategy

/**
 * A simple implementation of the [FormatStrategy] which logs messages
 * unformatted through [LogcatLogStrategy], falling back to the default tag
 */
internal class SimpleFormatStrategy : FormatStrategy {

    /**
     * The shared logcat writer that receives every formatted message.
     */
    val logStrategy: LogcatLogStrategy = LogcatLogStrategy()

    override fun log(priority: Int, tag: String?, message: String) {
        // A null tag falls back to the same tag string LogUtils uses.
        logStrategy.log(priority,tag?:"City_Debug",message)
    }
}
