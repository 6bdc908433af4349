/*
 * Dispatches Runnables to three lazily created targets: a fixed pool for I/O work, a Handler on
 * the main looper, and a single thread that runs tasks one after another.
 */
package com.eltetor.code.android.tool.executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ThreadUtils {

    /**
     * 将 IO 操作派发给该[Executor]处理
     */
    private val ioExecutor: Executor by lazy {
        // Pool size is the core count plus one; for example, 8 cores give 9 threads.
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1)
    }

    /**
     * 将 UI 操作派发给该[Executor]处理，内部使用 [Handler]实现，创建需要依赖 Android 环境
     */
    private val mainExecutor: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val backgroundExecutor: Executor by lazy {
        Executors.newSingleThreadExecutor(BackgroundThreadFactory())
    }

    fun runOnIo(r: Runnable) {
        ioExecutor.execute(r)
    }

    /**
     * 在主线程执行任务
     * @param delay 延迟执行
     */
    fun runOnMain(delay: Long = 0L, r: Runnable) {
        when {
            delay > 0L -> mainExecutor.postDelayed(r, delay)
            // On the main thread with no positive delay, the task runs immediately and
            // synchronously instead of being posted, so it finishes before runOnMain returns.
            Looper.myLooper() == Looper.getMainLooper() -> r.run()
            else -> mainExecutor.post(r)
        }
    }

    fun runOnBackground(r: Runnable) {
        backgroundExecutor.execute(r)
    }
}
