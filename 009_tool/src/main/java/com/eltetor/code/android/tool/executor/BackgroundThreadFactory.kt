/*
 * Creates the threads for the single-thread background executor, naming each with a running
 * counter.
 */
package com.eltetor.code.android.tool.executor

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * 后台单线程执行器的线程工厂
 */
internal class BackgroundThreadFactory : ThreadFactory {
    private var threadCreatedCount = 0

    @Volatile
    private var currentBackgroundExecutorThread: WeakReference<Thread>? = null

    override fun newThread(r: Runnable): Thread {
        val thread = Executors.defaultThreadFactory().newThread(r)
        thread.name = "TaskExecutor-thread-${threadCreatedCount}"
        threadCreatedCount += 1
        // Only the most recently created thread is kept, and the weak reference does not keep it
        // alive.
        currentBackgroundExecutorThread = WeakReference(thread)
        return thread
    }
}
