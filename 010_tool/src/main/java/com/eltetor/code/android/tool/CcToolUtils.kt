/*
 * Holds one Application reference for the process and forwards lifecycle queries and listener
 * registration to ActivityLifecycleUtils. install uses the given app or, failing that, one read by
 * reflection, unregisters any previously held app, then registers the new one. The app getter
 * falls back to reflection when nothing is held, and both app and activity throw
 * IllegalStateException when they find no value.
 */
package com.eltetor.code.android.tool

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import com.eltetor.code.android.tool.app.ActivityLifecycleCallbacks
import com.eltetor.code.android.tool.app.ActivityLifecycleUtils
import com.eltetor.code.android.tool.app.OnAppStatusChangedListener
import com.eltetor.code.android.tool.debug.debugString

object CcToolUtils {

    @SuppressLint("StaticFieldLeak")
    private var sApp: Application? = null

    fun install(app: Application?) {
        // If app is null and reflection also gives null, install returns and leaves the current
        // registration unchanged.
        val realApp = app ?: getApplicationByReflect() ?: return
        // Unregistering the old app first means only one application stays registered with
        // ActivityLifecycleUtils.
        if (null != sApp) ActivityLifecycleUtils.unregister(sApp!!)
        sApp = realApp
        ActivityLifecycleUtils.register(sApp!!)
    }

    fun uninstall(app: Application) {
        if (null != sApp) ActivityLifecycleUtils.unregister(sApp!!)
        sApp = null
        // The given app is unregistered as well, even if it differs from the one that was held.
        ActivityLifecycleUtils.unregister(app)
    }

    val app: Application
        get() {
            // The reflected result is not stored, so each call made before install repeats the
            // reflection.
            return sApp ?: getApplicationByReflect()
            ?: throw IllegalStateException("CcToolUtils, 未初始化")
        }

    val activity: Activity
        get() {
            return ActivityLifecycleUtils.getTopActivity()
                ?: throw IllegalStateException("CcToolUtils, 未初始化")
        }

    val isAppDidBecomeActive: Boolean
        get() = ActivityLifecycleUtils.isAppDidBecomeActive()

    val isAppDidEnterBackground: Boolean
        get() = ActivityLifecycleUtils.isAppDidEnterBackground()

    fun addOnAppStatusChangedListener(listener: OnAppStatusChangedListener) {
        ActivityLifecycleUtils.addOnAppStatusChangedListener(listener)
    }

    fun removeOnAppStatusChangedListener(listener: OnAppStatusChangedListener) {
        ActivityLifecycleUtils.removeOnAppStatusChangedListener(listener)
    }

    fun addActivityLifecycleCallbacks(callbacks: ActivityLifecycleCallbacks?) {
        ActivityLifecycleUtils.addActivityLifecycleCallbacks(callbacks)
    }

    fun addActivityLifecycleCallbacks(activity: Activity?, listener: ActivityLifecycleCallbacks?) {
        ActivityLifecycleUtils.addActivityLifecycleCallbacks(activity, listener)
    }

    fun removeActivityLifecycleCallbacks(callbacks: ActivityLifecycleCallbacks?) {
        ActivityLifecycleUtils.removeActivityLifecycleCallbacks(callbacks)
    }

    fun removeActivityLifecycleCallbacks(activity: Activity?, callbacks: ActivityLifecycleCallbacks?) {
        ActivityLifecycleUtils.removeActivityLifecycleCallbacks(activity, callbacks)
    }

    // Reads the current Application from the hidden ActivityThread via reflection.
    @SuppressLint("PrivateApi")
    private fun getApplicationByReflect(): Application? {
        try {
            val activityThread = Class.forName("android.app.ActivityThread")
            val thread: Any? = activityThread.getMethod("currentActivityThread").invoke(null)
            val app: Any? = activityThread.getMethod("getApplication").invoke(thread)
            // The safe cast gives null instead of throwing when the result is not an Application.
            return app as? Application
        } catch (e: Exception) {
            // Any exception, such as a missing class or method, goes to debugString, and the
            // method then returns null.
            e.debugString()
        }
        return null
    }
}
