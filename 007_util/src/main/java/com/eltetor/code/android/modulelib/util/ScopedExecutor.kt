/*
 * Wraps an executor so that commands stop running once shutdown is called. The flag is checked
 * before submitting and again when the task starts, so commands already queued are dropped too.
 */
package com.eltetor.code.android.modulelib.util

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

//region Scoped执行者
/**
 * 作用域执行者
 */
class ScopedExecutor(private val executor: Executor) : Executor {
    private val shutdown = AtomicBoolean()

    override fun execute(command: Runnable) {
        //如果已经关闭
        if (shutdown.get()) {
            return
        }
        //执行
        executor.execute {
            //如果已经关闭
            if (shutdown.get()) {
                return@execute
            }
            //执行
            command.run()
        }
    }

    fun shutdown() {
        shutdown.set(true)
    }
}
//endregion
