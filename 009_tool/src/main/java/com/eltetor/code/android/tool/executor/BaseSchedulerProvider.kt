/*
 * Abstracts the RxJava schedulers for main-thread, I/O and computation work, plus a transformer
 * that applies a scheduler pairing to an Observable.
 */
package com.eltetor.code.android.tool.executor

import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler

interface BaseSchedulerProvider {
    // 切换到主线程
    fun ui(): Scheduler

    // 切换到线程池线程
    fun io(): Scheduler

    // 有限的固定线程数用于CPU绑定工作,线程数由CPU核数控制
    fun computation(): Scheduler

    fun <T> applySchedulers(): ObservableTransformer<T, T>
}
