/*
 * Turns clicks on item child views of a BaseQuickAdapter into an Observable of (view, position)
 * pairs. Each subscription creates one Listener that is both the adapter's child-click listener
 * and the observer's Disposable, and disposing it clears that listener on the adapter. Subscribe
 * on the main thread.
 */
package com.eltetor.code.android.widget.common.util

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import kotlin.Pair

internal class BaseQuickAdapterItemChildClickObservable<T, VH : BaseViewHolder>(
    private val adapter: BaseQuickAdapter<T, VH>
) : Observable<Pair<View, Int>>() {

    override fun subscribeActual(observer: Observer<in Pair<View, Int>>) {
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(adapter, observer)
        // The observer gets its Disposable before the listener is installed, so no click can reach
        // it before onSubscribe.
        observer.onSubscribe(listener)
        adapter.setOnItemChildClickListener(listener)
    }

    private class Listener<T, VH : BaseViewHolder>(
        private val adapter: BaseQuickAdapter<T, VH>,
        private val observer: Observer<in Pair<View, Int>>
    ) : MainThreadDisposable(), OnItemChildClickListener {

        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // A click that arrives after dispose() but before onDispose has run on the main thread
            // is dropped here.
            if (!isDisposed) {
                observer.onNext(view to position)
            }
        }

        override fun onDispose() {
            adapter.setOnItemChildClickListener(null)
        }

    }

}
