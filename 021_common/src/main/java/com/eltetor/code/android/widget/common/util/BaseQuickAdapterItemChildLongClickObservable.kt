/*
 * Emits (view, position) pairs for long clicks on item child views of a BaseQuickAdapter. A
 * subscription installs one Listener as the adapter's child long-click listener and hands it to
 * the observer as its Disposable; disposing it removes the listener. The consumedClick flag is
 * fixed when the Observable is built and shared by every subscription.
 */
package com.eltetor.code.android.widget.common.util

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import kotlin.Pair

internal class BaseQuickAdapterItemChildLongClickObservable<T, VH : BaseViewHolder>(
    private val adapter: BaseQuickAdapter<T, VH>,
    private val consumedClick: Boolean
) : Observable<Pair<View, Int>>() {

    override fun subscribeActual(observer: Observer<in Pair<View, Int>>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(adapter, observer, consumedClick)
        // Handing over the Disposable first means no long click is delivered before onSubscribe.
        observer.onSubscribe(listener)
        adapter.setOnItemChildLongClickListener(listener)
    }

    private class Listener<T, VH : BaseViewHolder>(
        private val adapter: BaseQuickAdapter<T, VH>,
        private val observer: Observer<in Pair<View, Int>>,
        private val consumedClick: Boolean
    ) : MainThreadDisposable(), OnItemChildLongClickListener {

        override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
            if (!isDisposed) {
                observer.onNext(view to position)
            }
            // Returned even after disposal; true reports the long click as handled, false lets it
            // pass on.
            return consumedClick
        }

        override fun onDispose() {
            adapter.setOnItemChildLongClickListener(null)
        }

    }

}
