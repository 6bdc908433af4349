/*
 * Tracks live activities and whether the app is in the foreground by counting started activities.
 * It also relays every lifecycle event to global and per-activity callbacks. register must be
 * called first, and the counts reflect only events after it. Configuration changes are counted
 * separately, so a rotation never reports background and then foreground.
 */
package com.eltetor.code.android.tool.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 单个Activity或全部Activity的生命周期回调
 */
typealias ActivityLifecycleCallbacks = Application.ActivityLifecycleCallbacks

/**
 * 应用前后台切换的监听
 */
interface OnAppStatusChangedListener {
    fun onForeground(activity: Activity)

    fun onBackground(activity: Activity)
}

/**
 * 跟踪Activity栈与应用前后台状态, 由 [com.eltetor.code.android.tool.CcToolUtils.install] 注册
 */
object ActivityLifecycleUtils : Application.ActivityLifecycleCallbacks {

    /**
     * Ordered by the last create or resume, with the most recent at the end, which getTopActivity
     * reads.
     */
    private val activityList = CopyOnWriteArrayList<Activity>()
    private val statusListeners = CopyOnWriteArrayList<OnAppStatusChangedListener>()
    private val allCallbacks = CopyOnWriteArrayList<ActivityLifecycleCallbacks>()
    /**
     * Per-activity callbacks, dropped when that activity is destroyed. Access is guarded by the
     * map's own monitor because HashMap is not thread-safe.
     */
    private val activityCallbacks = HashMap<Activity, CopyOnWriteArrayList<ActivityLifecycleCallbacks>>()
    /**
     * startedCount counts started activities; restartingCount counts activities stopped by a
     * configuration change that are waiting for their restart.
     */
    private var startedCount = 0
    private var restartingCount = 0
    private var isBackground = true

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Clears the activity list and counters but keeps the status listeners and all callbacks.
     */
    fun unregister(app: Application) {
        app.unregisterActivityLifecycleCallbacks(this)
        activityList.clear()
        startedCount = 0
        restartingCount = 0
        isBackground = true
    }

    /**
     * 栈顶未结束的Activity
     */
    fun getTopActivity(): Activity? = activityList.lastOrNull { !it.isFinishing && !it.isDestroyed }

    fun isAppDidBecomeActive(): Boolean = !isBackground

    fun isAppDidEnterBackground(): Boolean = isBackground

    fun addOnAppStatusChangedListener(listener: OnAppStatusChangedListener) {
        statusListeners.addIfAbsent(listener)
    }

    fun removeOnAppStatusChangedListener(listener: OnAppStatusChangedListener) {
        statusListeners.remove(listener)
    }

    /**
     * A null argument is ignored, as is a callback that was already added.
     */
    fun addActivityLifecycleCallbacks(callbacks: ActivityLifecycleCallbacks?) {
        callbacks?.let { allCallbacks.addIfAbsent(it) }
    }

    fun addActivityLifecycleCallbacks(activity: Activity?, callbacks: ActivityLifecycleCallbacks?) {
        if (activity == null || callbacks == null) return
        synchronized(activityCallbacks) {
            activityCallbacks.getOrPut(activity) { CopyOnWriteArrayList() }.addIfAbsent(callbacks)
        }
    }

    fun removeActivityLifecycleCallbacks(callbacks: ActivityLifecycleCallbacks?) {
        allCallbacks.remove(callbacks)
    }

    fun removeActivityLifecycleCallbacks(activity: Activity?, callbacks: ActivityLifecycleCallbacks?) {
        if (activity == null) return
        synchronized(activityCallbacks) { activityCallbacks[activity]?.remove(callbacks) }
    }

    private fun dispatch(activity: Activity, event: (ActivityLifecycleCallbacks) -> Unit) {
        allCallbacks.forEach(event)
        // Global callbacks run before per-activity ones. The per-activity list is copied under the
        // lock and then run outside it.
        synchronized(activityCallbacks) { activityCallbacks[activity]?.toList() }?.forEach(event)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removing and then adding moves a re-reported activity to the end without duplicating it.
        activityList.remove(activity)
        activityList.add(activity)
        dispatch(activity) { it.onActivityCreated(activity, savedInstanceState) }
    }

    override fun onActivityStarted(activity: Activity) {
        // The restart after a configuration change was not counted down when it stopped.
        if (restartingCount > 0) restartingCount-- else startedCount++
        if (isBackground) {
            // The first start after background flips the state and notifies listeners once. For
            // example, when A starts the count goes from 0 to 1 and foreground is reported.
            isBackground = false
            statusListeners.forEach { it.onForeground(activity) }
        }
        dispatch(activity) { it.onActivityStarted(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        // The resumed Activity is the top one.
        activityList.remove(activity)
        activityList.add(activity)
        dispatch(activity) { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        dispatch(activity) { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        // A configuration change stops and restarts the Activity without leaving the foreground.
        if (activity.isChangingConfigurations) restartingCount++ else startedCount--
        if (startedCount <= 0 && !isBackground) {
            // Example: A opens B, so B starts (count 2) and A stops (count 1), and nothing
            // changes. Pressing Home then stops B (count 0) and background is reported. The reset
            // to 0 covers a count driven below zero.
            startedCount = 0
            isBackground = true
            statusListeners.forEach { it.onBackground(activity) }
        }
        dispatch(activity) { it.onActivityStopped(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        dispatch(activity) { it.onActivitySaveInstanceState(activity, outState) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityList.remove(activity)
        dispatch(activity) { it.onActivityDestroyed(activity) }
        // Removed after dispatch so this activity's own callbacks still receive the destroyed
        // event.
        synchronized(activityCallbacks) { activityCallbacks.remove(activity) }
    }
}
