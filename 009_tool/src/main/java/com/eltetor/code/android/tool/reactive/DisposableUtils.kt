/*
 * Helpers for RxJava 3 that build sources whose creation block turns thrown exceptions into error
 * signals, and that subscribe with just an item callback while errors go only to debugString. Each
 * subscribe helper comes in Observable and Flowable forms. Each also has a list form that passes
 * on only the first element. Variants without a CompositeDisposable end after the first signal,
 * and those with one leave disposal to that container.
 */
package com.eltetor.code.android.tool.reactive

import com.eltetor.code.android.tool.debug.debugString
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

fun Disposable.addTo(c: CompositeDisposable) {
    c.add(this)
}

/**
 * An Exception thrown by the block reaches the subscriber as onError instead of escaping create,
 * while Throwables that are not Exceptions are not caught here.
 */
fun <T> quickCreate(onNext: ObservableEmitter<T>.() -> Unit): Observable<T> = Observable.create { e ->
    try {
        onNext(e)
    } catch (ex: Exception) {
        e.onError(ex)
    }
}

/**
 * Works like the Observable form, and mode decides what happens when items outpace the
 * subscriber's requests.
 */
fun <T> quickCreate(mode: BackpressureStrategy, onNext: FlowableEmitter<T>.() -> Unit): Flowable<T> =
    Flowable.create({ e ->
        try {
            onNext(e)
        } catch (ex: Exception) {
            e.onError(ex)
        }
    }, mode)

// The one-shot variants dispose their own subscription on the first item or error.
fun <T : Any> Observable<T>.quickSubscribe(onNext: (T) -> Unit = {}) {
    this.apply {
        // Both callbacks capture d, so whichever runs first can end the subscription.
        var d: Disposable? = null
        d = this.subscribe({
            d?.dispose()
            onNext.invoke(it)
        }, {
            d?.dispose()
            it.debugString()
        })
    }
}

fun <E, T : List<E>> Observable<T>.quickListSubscribe(onNext: (E) -> Unit = {}) {
    this.apply {
        var d: Disposable? = null
        d = this.subscribe({
            d?.dispose()
            // An empty first list still ends the subscription, but onNext is never called for it.
            if (it.isNotEmpty()) {
                onNext.invoke(it[0])
            }
        }, {
            d?.dispose()
            it.debugString()
        })
    }
}

fun <T : Any> Flowable<T>.quickSubscribe(onNext: (T) -> Unit = {}) {
    this.apply {
        var d: Disposable? = null
        d = this.subscribe({
            d?.dispose()
            onNext.invoke(it)
        }, {
            d?.dispose()
            it.debugString()
        })
    }
}

fun <E, T : List<E>> Flowable<T>.quickListSubscribe(onNext: (E) -> Unit = {}) {
    this.apply {
        var d: Disposable? = null
        d = this.subscribe({
            d?.dispose()
            if (it.isNotEmpty()) {
                onNext.invoke(it[0])
            }
        }, {
            d?.dispose()
            it.debugString()
        })
    }
}

fun <T : Any> Observable<T>.quickSubscribe(c: CompositeDisposable, onNext: (T) -> Unit = {}) {
    // Every item is forwarded, and the subscription lasts until c is cleared or disposed.
    this.subscribe({
        onNext.invoke(it)
    }, {
        it.debugString()
    }).addTo(c)
}

fun <E, T : List<E>> Observable<T>.quickListSubscribe(c: CompositeDisposable, onNext: (E) -> Unit = {}) {
    this.subscribe({
        if (it.isNotEmpty()) {
            onNext.invoke(it[0])
        }
    }, {
        it.debugString()
    }).addTo(c)
}

fun <T : Any> Flowable<T>.quickSubscribe(c: CompositeDisposable, onNext: (T) -> Unit = {}) {
    this.subscribe({
        onNext.invoke(it)
    }, {
        it.debugString()
    }).addTo(c)
}

/**
 * Each non-empty list yields its first element, empty lists are skipped, and the subscription
 * stays in c.
 */
fun <E, T : List<E>> Flowable<T>.quickListSubscribe(c: CompositeDisposable, onNext: (E) -> Unit = {}) {
    this.subscribe({
        if (it.isNotEmpty()) {
            onNext.invoke(it[0])
        }
    }, {
        it.debugString()
    }).addTo(c)
}
