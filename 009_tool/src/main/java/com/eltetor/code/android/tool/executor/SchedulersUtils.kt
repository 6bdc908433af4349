/*
 * Provides reusable transformers for Single, Observable and Flowable, applied with compose(). Each
 * runs the upstream subscription on the RxJava io scheduler and delivers results either on io or
 * on the Android main thread.
 */
package com.eltetor.code.android.tool.executor

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.jvm.JvmStatic

object SchedulersUtils {
    @JvmStatic
    fun <T> singleToIO(): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()) }

    @JvmStatic
    fun <T> observableToIO(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()) }

    @JvmStatic
    fun <T> flowableToIO(): FlowableTransformer<T, T> =
        FlowableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()) }

    @JvmStatic
    fun <T> singleToMain(): SingleTransformer<T, T> =
        SingleTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    @JvmStatic
    fun <T> observableToMain(): ObservableTransformer<T, T> =
        ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    @JvmStatic
    fun <T> flowableToMain(): FlowableTransformer<T, T> =
        FlowableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
}
