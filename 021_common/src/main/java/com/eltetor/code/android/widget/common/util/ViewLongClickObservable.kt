/*
 * Emits Unit each time the view is long-pressed and the handled predicate returns true. The
 * listener is installed on subscribe and removed when the subscription is disposed.
 */
package com.eltetor.code.android.widget.common.util

import android.view.View

import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

internal class ViewLongClickObservable(
    private val view: View,
    private val handled: () -> Boolean
) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) return
        val listener = Listener(view, handled, observer)
        observer.onSubscribe(listener)
        view.setOnLongClickListener(listener)
    }

    private class Listener(
        private val view: View,
        private val handled: () -> Boolean,
        private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnLongClickListener {

        override fun onLongClick(v: View): Boolean {
            if (!isDisposed) {
                try {
                    // The press is consumed (true) only when handled() approves. Otherwise false
                    // lets the view handle it normally.
                    if (handled()) {
                        observer.onNext(Unit)
                        return true
                    }
                } catch (e: Exception) {
                    // A throwing predicate ends the stream, and dispose removes the listener.
                    observer.onError(e)
                    dispose()
                }
            }
            return false
        }

        override fun onDispose() {
            view.setOnLongClickListener(null)
        }
    }
}
