/*
 * Extension functions turn view clicks, long clicks, text changes and BaseQuickAdapter item and
 * child events into RxJava observables. Each has a matching helper that subscribes a callback and
 * adds the subscription to a CompositeDisposable that the caller owns. Disposing or clearing that
 * CompositeDisposable ends the subscription. The click and long-click helpers pass events through
 * throttleFirst with a 500 ms window and give an empty error handler, so stream errors are
 * dropped. checkMainThread is the shared guard that ViewLongClickObservable runs before it
 * attaches its listener.
 */
package com.eltetor.code.android.widget.common.util

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.CheckResult

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jakewharton.rxbinding4.InitialValueObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 防止视图重复点击
 */
inline fun View.preventRepeatedClick(
    c: CompositeDisposable,
    crossinline block: () -> Unit
) {
    // Example: clicks at 0, 200 and 600 ms run block at 0 and 600 ms, while the 200 ms click falls
    // inside the window opened at 0 and is dropped. The empty error lambda keeps an upstream error
    // from reaching RxJava's global error handler.
    c.add(
        clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                { block() },
                { }
            )
    )
}

/**
 * 创建视图点击可观察对象。
 */
@CheckResult
fun View.clicks(): Observable<Unit> {
    return ViewClickObservable(this)
}

/**
 * 防止视图重复长按
 */
inline fun View.preventRepeatedLongClick(
    c: CompositeDisposable,
    crossinline block: () -> Unit
) {
    // This uses the same 500 ms throttle as clicks, and longClicks is called with its default
    // predicate, so whether the press is consumed depends on that default.
    c.add(
        longClicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                { block() },
                { }
            )
    )
}

/**
 * 创建视图长按可观察对象，仅当“handled”返回true时发出事件并消费该长按。
 * 注意：“handled”在main线程上调用，因此应该是轻量级和无阻塞的。
 */
@CheckResult
@JvmOverloads
fun View.longClicks(handled: () -> Boolean = AlwaysTrue): Observable<Unit> {
    // Each subscription sets its own long-click listener on the view. A View holds only one such
    // listener, so a new subscription replaces any earlier one.
    return ViewLongClickObservable(this, handled)
}

/**
 * 防止编辑框重复文本变化
 */
inline fun EditText.preventRepeatedChange(
    c: CompositeDisposable,
    skipInitial: Boolean = true,
    crossinline block: (CharSequence) -> Unit
) {
    val changes = textChanges()
    // skipInitialValue drops the current text that InitialValueObservable emits on subscribe, so
    // by default block sees only later edits. No throttle is applied, so every change reaches
    // block.
    val observable = if (skipInitial) changes.skipInitialValue() else changes
    c.add(observable.subscribe { block(it) })
}

/**
 * 创建TextView文本变化可观察对象（带初始值）。
 */
@CheckResult
fun TextView.textChanges(): InitialValueObservable<CharSequence> {
    return TextViewTextChangesObservable(this)
}

/**
 * 防止RecyclerView适配器项重复点击
 */
inline fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.preventItemClick(
    c: CompositeDisposable,
    crossinline block: (BaseQuickAdapter<T, VH>, View, Int) -> Unit
) {
    c.add(
        itemClicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    // The Pair is split into the item view and its adapter position, which are
                    // passed to block together with this adapter.
                    val (v, p) = it
                    block(this, v, p)
                },
                { }
            )
    )
}

/**
 * 创建RecyclerView适配器项点击可观察对象。值为被点击的<i>item view</i>
 * 和对应的<i>position</i>。
 */
@CheckResult
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.itemClicks(): Observable<Pair<View, Int>> {
    return BaseQuickAdapterItemClickObservable(this)
}

/**
 * 防止RecyclerView适配器项重复长按
 */
inline fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.preventItemLongClick(
    c: CompositeDisposable,
    crossinline block: (BaseQuickAdapter<T, VH>, View, Int) -> Unit
) {
    c.add(
        itemLongClicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    val (v, p) = it
                    block(this, v, p)
                },
                { }
            )
    )
}

/**
 * 创建RecyclerView适配器项长按可观察对象。值为被长按的<i>item view</i>
 * 和对应的<i>position</i>。
 *
 * 参数 [consumedClick] 是否消费长按事件。
 */
@CheckResult
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.itemLongClicks(
    consumedClick: Boolean = false
): Observable<Pair<View, Int>> {
    return BaseQuickAdapterItemLongClickObservable(this, consumedClick)
}

/**
 * 防止RecyclerView适配器项子View重复点击
 */
inline fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.preventItemChildClick(
    c: CompositeDisposable,
    crossinline block: (BaseQuickAdapter<T, VH>, View, Int) -> Unit
) {
    c.add(
        itemChildClicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    val (v, p) = it
                    block(this, v, p)
                },
                { }
            )
    )
}

/**
 * 创建RecyclerView适配器项子View点击可观察对象。值为被点击的<i>子View</i>
 * 和对应的<i>position</i>。
 */
@CheckResult
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.itemChildClicks(): Observable<Pair<View, Int>> {
    return BaseQuickAdapterItemChildClickObservable(this)
}

/**
 * 防止RecyclerView适配器项子View重复长按
 */
inline fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.preventItemChildLongClick(
    c: CompositeDisposable,
    crossinline block: (BaseQuickAdapter<T, VH>, View, Int) -> Unit
) {
    c.add(
        itemChildLongClicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(
                {
                    val (v, p) = it
                    block(this, v, p)
                },
                { }
            )
    )
}

/**
 * 创建RecyclerView适配器项子View长按可观察对象。值为被长按的<i>子View</i>
 * 和对应的<i>position</i>。
 *
 * 参数 [consumedClick] 是否消费长按事件。
 */
@CheckResult
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.itemChildLongClicks(
    consumedClick: Boolean = false
): Observable<Pair<View, Int>> {
    return BaseQuickAdapterItemChildLongClickObservable(this, consumedClick)
}

/**
 * 如果执行在主线程，则返回true；否则向观察者发送错误并返回false
 */
internal fun checkMainThread(observer: Observer<*>): Boolean {
    // Only the main thread is bound to the main Looper. A background thread with no Looper gets
    // null from myLooper and also fails this check.
    return if (Looper.myLooper() != Looper.getMainLooper()) {
        // The Observable contract requires onSubscribe before onError, so a no-op Disposable is
        // handed over first.
        observer.onSubscribe(Disposable.empty())
        observer.onError(
            IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name
            )
        )
        // Returning false tells the calling observable to stop without attaching any listener.
        false
    } else {
        true
    }
}
