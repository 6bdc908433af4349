/*
 * Checks that the thread helpers move work between a background thread and the main looper, that
 * the observable transformer delivers its results on the main thread, and that delayed main-thread
 * work waits for the looper clock.
 */
package com.eltetor.code.android.tool

import android.os.Looper
import com.eltetor.code.android.tool.executor.SchedulersUtils
import com.eltetor.code.android.tool.executor.ThreadUtils
import com.eltetor.code.android.tool.executor.runOnMainDelayed
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ExecutorTest {

    /**
     * The main looper's thread; the paused Robolectric looper runs queued tasks on it when idled,
     * so it serves as the reference for every thread check.
     */
    private val mainThread = Looper.getMainLooper().thread

    @Test
    fun backgroundWorkDeliversOnTheMainLooper() {
        val threads = mutableListOf<Thread>()
        val done = CountDownLatch(1)
        ThreadUtils.runOnIo {
            threads += Thread.currentThread()
            ThreadUtils.runOnMain { threads += Thread.currentThread() }
            done.countDown()
        }
        // runOnMain only queues its task from the background thread; the task runs when idle
        // drains the main looper, after the latch shows the background part is done.
        done.await(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(mainThread, threads[0])
        assertEquals(mainThread, threads[1])

        val results = mutableListOf<Pair<Int, Thread>>()
        val disposable = Observable.just(7).compose(SchedulersUtils.observableToMain())
            .subscribe { results += it to Thread.currentThread() }
        // The result reaches the main looper at a time this thread does not control, so the loop
        // drains it up to 50 times, 20 ms apart (about one second), and stops at the first result.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (results.isNotEmpty()) break
            Thread.sleep(20)
        }
        disposable.dispose()
        assertEquals(listOf(7 to mainThread), results)
    }

    @Test
    fun delayedWorkWaitsForItsTime() {
        var ran = 0
        runOnMainDelayed(300) { ran++ }
        // 200 ms of looper time is short of the 300 ms delay; the next 100 ms reaches it, and the
        // task runs exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(0, ran)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(1, ran)
    }
}
