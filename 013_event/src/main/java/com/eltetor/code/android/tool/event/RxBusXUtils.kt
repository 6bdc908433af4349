/*
 * Subscribes to ordinary bus events of a reified type, delivers them on the Android main thread
 * and adds each subscription to the caller's CompositeDisposable for disposal.
 */
package com.eltetor.code.android.tool.event

import android.app.Activity
import androidx.fragment.app.Fragment
import com.eltetor.code.android.tool.debug.debugString
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * RxBus 事件总线
 */

inline fun <reified T> rxBusObserve(
    disposable: CompositeDisposable,
    activity: Activity? = null,
    noinline callback: (T) -> Unit = {},
) {
    disposable.add(
        RxBusUtils.toObservable(T::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // With a null activity this is true, so the callback runs; otherwise events are
            // dropped while the activity is finishing.
            if (activity?.isFinishing != true) {
                callback.invoke(it)
            }
        }, {
            // An exception thrown by callback ends this subscription and arrives here.
            it.debugString()
        })
    )
}

inline fun <reified T> rxBusObserve(
    disposable: CompositeDisposable,
    fragment: Fragment? = null,
    noinline callback: (T) -> Unit = {},
) {
    disposable.add(
        RxBusUtils.toObservable(T::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Events are dropped only while the fragment is detached; a null fragment lets each
            // event through.
            if (fragment?.isDetached != true) {
                callback.invoke(it)
            }
        }, {
        })
    )
}

inline fun <reified T> rxBusUnsafeObserve(
    disposable: CompositeDisposable,
    noinline callback: (T) -> Unit = {},
) {
    disposable.add(
        RxBusUtils.toObservable(T::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // No lifecycle check is made; the callback runs until the subscription is disposed.
            callback.invoke(it)
        }, {
        })
    )
}
