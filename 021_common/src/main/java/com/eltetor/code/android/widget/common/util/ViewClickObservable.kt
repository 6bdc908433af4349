/*
 * Emits Unit on each click of a view by installing its own click listener, which replaces any
 * earlier one. When checkMainThread returns false nothing is attached, and disposing clears the
 * listener.
 */
package com.eltetor.code.android.widget.common.util

import android.view.View
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

internal class ViewClickObservable(private val view: View) : Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }
        // The listener is also the Disposable handed to the observer.
        view.setOnClickListener(Listener(view, observer).also {
            observer.onSubscribe(it)
        })
    }

    private class Listener(private val view: View, private val observer: Observer<in Unit>) : MainThreadDisposable(),
        View.OnClickListener {

        override fun onClick(v: View) {
            // Drops clicks that arrive after disposal.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        /**
         * MainThreadDisposable runs this on the main thread.
         */
        override fun onDispose() {
            this.view.setOnClickListener(null)
        }
    }
}
