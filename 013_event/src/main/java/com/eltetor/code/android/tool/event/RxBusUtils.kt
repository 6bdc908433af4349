/*
 * Provides a process-wide event bus built on two serialized PublishRelays, one for ordinary events
 * and one for sticky events. A map also keeps the latest sticky event for each exact class. The
 * post methods push into a relay, and toObservable and toObservableSticky filter a relay by type.
 * Sticky subscriptions merge any stored event into the live stream.
 */
package com.eltetor.code.android.tool.event

import com.eltetor.code.android.tool.debug.LogUtils
import com.eltetor.code.android.tool.executor.ThreadUtils
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.ConcurrentHashMap

/**
 * RxBus 事件总线
 */
object RxBusUtils {

    /**
     * 发布无 Sticky 事件对象
     */
    private val mBus: Relay<Any> by lazy { PublishRelay.create<Any>().toSerialized() }

    /**
     * 发布 Sticky 事件对象
     */
    private val mBusSticky: Relay<Any> by lazy { PublishRelay.create<Any>().toSerialized() }

    /**
     * Sticky 事件的集合
     */
    private val mStickyEventMap: MutableMap<Class<*>, Any> by lazy { ConcurrentHashMap() }

    /**
     * 发布无 Sticky 事件
     */
    fun post(obj: Any) {
        // A non-IRxBusEvent object is only logged at debug level; it is still posted below.
        if (obj !is IRxBusEvent) {
            LogUtils.d("事件需要实现 IRxBusEvent", "RxBus")
        }
        mBus.accept(obj)
    }

    /**
     * 延时发布无 Sticky 事件
     */
    fun postDelay(obj: Any, delay: Long) {
        if (obj !is IRxBusEvent) {
            LogUtils.d("事件需要实现 IRxBusEvent", "RxBus")
        }
        // The type check runs now, but the accept happens later, inside the runOnMain callback.
        ThreadUtils.runOnMain(delay) {
            mBus.accept(obj)
        }
    }

    /**
     * 发布 Sticky 事件
     */
    fun postSticky(obj: Any) {
        if (obj !is IRxBusEvent) {
            LogUtils.d("事件需要实现 IRxBusEvent", "RxBus")
        }
        // 将事件保存起来
        synchronized(mStickyEventMap) {
            // The map is keyed by exact runtime class, so a newer event of the same class replaces
            // the older one.
            mStickyEventMap[obj.javaClass] = obj
        }
        mBusSticky.accept(obj)
    }

    /**
     * 订阅无 Sticky 事件
     */
    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        // PublishRelay replays nothing, so only events posted after subscription arrive; ofType
        // also passes subclasses of eventType.
        return mBus.ofType(eventType)
    }

    /**
     * 订阅 Sticky 事件
     */
    fun <T> toObservableSticky(eventType: Class<T>): Observable<T> {
        synchronized(mStickyEventMap) {
            val observable = mBusSticky.ofType(eventType)
            // Lookup uses the exact class, so if B extends A, a stored B is replayed to
            // toObservableSticky(B::class.java) but not to toObservableSticky(A::class.java),
            // which still receives later live B events.
            val event = mStickyEventMap[eventType]
            return if (event != null) {
                // The stored event is captured now, when the Observable is built, not when it is
                // subscribed.
                observable.mergeWith(Observable.create { emitter -> emitter.onNext(eventType.cast(event)!!) })
            } else {
                observable
            }
        }
    }

    /**
     * 判断是否有订阅者
     */
    fun hasSubscribers(): Boolean {
        return mBus.hasObservers()
    }

    /**
     * 判断 Sticky 是否有订阅者
     */
    fun hasSubscribersSticky(): Boolean {
        return mBusSticky.hasObservers()
    }

    /**
     * 获取某个 Sticky 事件
     */
    fun <T> getStickyEvent(eventType: Class<T>): T? {
        synchronized(mStickyEventMap) { return eventType.cast(mStickyEventMap[eventType]) }
    }

    /**
     * 移除某个 Sticky 事件
     */
    fun <T> removeStickyEvent(eventType: Class<T>) {
        synchronized(mStickyEventMap) { eventType.cast(mStickyEventMap.remove(eventType)) }
    }

    /**
     * 移除所有 Sticky 事件
     */
    fun removeAllStickyEvents() {
        // This only clears stored events; existing sticky subscriptions keep receiving live posts.
        synchronized(mStickyEventMap) { mStickyEventMap.clear() }
    }

}
