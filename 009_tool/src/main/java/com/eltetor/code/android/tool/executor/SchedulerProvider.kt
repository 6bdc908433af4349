/*
 * Default BaseSchedulerProvider backed by RxJava's standard schedulers and the Android main-thread
 * scheduler.
 */
package com.eltetor.code.android.tool.executor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

class SchedulerProvider : BaseSchedulerProvider {
    override fun ui(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }

    override fun computation(): Scheduler {
        return Schedulers.computation()
    }

    override fun <T> applySchedulers(): ObservableTransformer<T, T> {
        // subscribeOn moves the upstream work onto the io pool and observeOn delivers results on
        // the main thread, so subscribers can touch views in their callbacks.
        return ObservableTransformer { observable -> observable.subscribeOn(io()).observeOn(ui()) }
    }
}
