/*
 * Turns item clicks of a BaseQuickAdapter into an Observable of (view, position) pairs. Each
 * subscription creates a Listener that serves as both the adapter's item-click listener and the
 * observer's Disposable, and disposing it clears that listener. Subscribe on the main thread.
 */
package com.eltetor.code.android.widget.common.util

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import kotlin.Pair

internal class BaseQuickAdapterItemClickObservable<T, VH : BaseViewHolder>(
    private val adapter: BaseQuickAdapter<T, VH>
) : Observable<Pair<View, Int>>() {

    override fun subscribeActual(observer: Observer<in Pair<View, Int>>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(adapter, observer)
        // onSubscribe comes before the listener is set, so the observer holds its Disposable
        // before any click.
        observer.onSubscribe(listener)
        adapter.setOnItemClickListener(listener)
    }

    private class Listener<T, VH : BaseViewHolder>(
        private val adapter: BaseQuickAdapter<T, VH>,
        private val observer: Observer<in Pair<View, Int>>
    ) : MainThreadDisposable(), OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Clicks that land between dispose() and onDispose are not forwarded.
            if (!isDisposed) {
                observer.onNext(view to position)
            }
        }

        override fun onDispose() {
            adapter.setOnItemClickListener(null)
        }

    }

}
