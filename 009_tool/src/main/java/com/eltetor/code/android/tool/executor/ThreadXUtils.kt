/*
 * Collects helpers for running work later, repeatedly or on specific threads: fixed-size
 * executors, delayed actions through coroutines or RxJava timers, a lock-guarded polling interval
 * and main-thread checks. Rx-based helpers deliver on the main thread and either dispose
 * themselves or hand disposal to a CompositeDisposable.
 */
package com.eltetor.code.android.tool.executor

import android.os.Looper
import com.eltetor.code.android.tool.reactive.addTo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ThreadXUtils {

    /**
     * These pools are built eagerly on first access to the object, and the accessors expose them
     * only as Executor.
     */
    private val one: ExecutorService = Executors.newSingleThreadExecutor()
    private val two: ExecutorService =  Executors.newFixedThreadPool(2)
    private val four: ExecutorService = Executors.newFixedThreadPool(4)

    fun one(): Executor {
        return one;
    }

    fun two(): Executor {
        return two;
    }

    fun four(): Executor {
        return four;
    }

}

fun runDelayed(
    scope: CoroutineScope,
    delayMillis: Long,
    action: () -> Unit
) {
    scope.launch {
        delay(delayMillis)
        action()
    }
}

fun runDelayed(delayMillis: Long, action: () -> Unit) {
    //此变量存在的意义
    //当不去dispose,则一直存在TimerDisposable
    var d: Disposable? = null
    // The lambdas capture d so the timer can dispose itself once it fires or fails.
    d = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            action()
            d?.dispose()
        }, {
            d?.dispose()
        })
}


fun runDelayed(c: CompositeDisposable, delayMillis: Long, action: () -> Unit) {
    // The empty error handler swallows errors; clearing c before the timer fires cancels the
    // action.
    val disposable = Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            action()
        },{})
    disposable.addTo(c)
}

fun runIntervalPredicate(
    initialDelay: Long,
    period: Long,
    composite: CompositeDisposable,
    taskLock: ReentrantLock = ReentrantLock(),
    consumerRunState: () -> Boolean = { false },
    functionRunState: (Boolean) -> Boolean = { false },
    callback: (runCount: Long) -> Boolean
) {
    var disposable: Disposable? = null
    // Checking consumerRunState, claiming the task through functionRunState(true) and subscribing
    // happen under one lock, so concurrent callers cannot both start an interval.
    taskLock.withLock {
        // 如果consumer已经执行,则退出
        if (consumerRunState()){
            return
        }
        // region 是否任务在执行?
        val taskLocking = functionRunState(true)
        // A true result means a run is already active; the default lambdas always return false, so
        // every call starts a new interval.
        if (taskLocking) {
            return
        }
        // endregion 任务是否在执行?
        val count = AtomicLong()
        disposable = Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
            .map { count.incrementAndGet() }
            .compose(SchedulersUtils.observableToMain())
            .subscribe({
                // Returning true ends polling: the running flag is cleared and the interval
                // disposed, as on error or completion.
                if (callback(it)) {
                    functionRunState(false)
                    disposable?.dispose()
                }
            }, {
                functionRunState(false)
                disposable?.dispose()
            }, {
                functionRunState(false)
                disposable?.dispose()
            })
        disposable.addTo(composite)
    }
}

fun runOnMain(action: () -> Unit) {
    ThreadUtils.runOnMain { action() }
}

fun runOnMainDelayed(delayed: Long = 1200L, action: () -> Unit) {
    // With the default 1200 ms the action is always posted rather than run inline.
    ThreadUtils.runOnMain(delayed) { action() }
}

fun runOnBackground(action: () -> Unit) {
    ThreadUtils.runOnBackground { action() }
}

fun isMainThread() = Looper.getMainLooper().thread === Thread.currentThread()

fun Observer<*>.checkMainThread(): Boolean {
    // Off the main thread, the observer gets an empty Disposable before the IllegalStateException,
    // as Rx requires onSubscribe first, and false tells the caller to stop.
    if (Looper.myLooper() != Looper.getMainLooper()) {
        onSubscribe(Disposable.empty())
        onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        return false
    }
    return true
}
