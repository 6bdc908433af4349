/*
 * Emits (view, position) pairs for long clicks on items of a BaseQuickAdapter. Subscribing
 * installs one Listener as the adapter's long-click listener and gives it to the observer as its
 * Disposable; disposing clears that listener. Every long click returns the consumedClick flag
 * chosen when the Observable was built.
 */
package com.eltetor.code.android.widget.common.util

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import kotlin.Pair

internal class BaseQuickAdapterItemLongClickObservable<T, VH : BaseViewHolder>(
    private val adapter: BaseQuickAdapter<T, VH>,
    private val consumedClick: Boolean
) : Observable<Pair<View, Int>>() {

    override fun subscribeActual(observer: Observer<in Pair<View, Int>>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(adapter, observer, consumedClick)
        // The Disposable is handed over before the listener is set, so no long click reaches the
        // observer first.
        observer.onSubscribe(listener)
        adapter.setOnItemLongClickListener(listener)
    }

    private class Listener<T, VH : BaseViewHolder>(
        private val adapter: BaseQuickAdapter<T, VH>,
        private val observer: Observer<in Pair<View, Int>>,
        private val consumedClick: Boolean
    ) : MainThreadDisposable(), OnItemLongClickListener {

        override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
            if (!isDisposed) {
                observer.onNext(view to position)
            }
            // Returned even once disposed; true marks the long click as handled, false leaves it
            // unhandled.
            return consumedClick
        }

        override fun onDispose() {
            adapter.setOnItemLongClickListener(null)
        }

    }

}
