/*
 * Hands a caller the hosted ExtraTransActivity by storing a weak reference to it in the
 * permissionMap entry under this delegate's key. onCreated writes that reference, and
 * listenActivityPermissionAsync polls for it. The first permission result, activity result, touch
 * or destruction clears the reference and removes the entry. Every one of these except onDestroy
 * then also finishes the activity. The activity is therefore reachable through the map only
 * between its creation and the first of those events.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.modulelib.util.ListenActivityProviders.permissionMap
import com.eltetor.code.android.tool.app.ExtraTransActivity
import com.eltetor.code.android.tool.app.ExtraTransActivityDelegate
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable

import java.lang.ref.WeakReference

class ListenActivityPermissionDelegate constructor(private val delegateKey: String) :
    ExtraTransActivityDelegate() {
    @Transient
    var activityRef: WeakReference<FragmentActivity>? = null

    /**
     * Both guards make a later triggering callback, such as a touch after the permission result,
     * end without calling finish again.
     */
    private fun finish(activity: ExtraTransActivity) {
        if (activity.isFinishing) {
            return
        }
        if (activity.isDestroyed) {
            return
        }
        activity.finish()
    }

    /**
     * Every step is null-safe, so calling this from several callbacks in a row is harmless. Once
     * the entry is removed, the polling filter in listenActivityPermissionAsync sees null, and the
     * log below prints null for the outer reference.
     */
    private fun releaseResource() {
        activityRef?.clear()
        activityRef = null
        // The shared WeakReference is cleared before removal, so any other code still holding that
        // same reference also gets null from it.
        permissionMap[delegateKey]?.activityRef?.clear()
        permissionMap[delegateKey]?.activityRef = null
        permissionMap.remove(delegateKey)
        ModuleLogUtils.injectFragmentLog(
            "PermissionActivityDelegate releaseResource  inner activityRef is ${activityRef?.get()}, outer request is ${
                permissionMap[delegateKey]?.activityRef?.get()
            }"
        )
    }

    public override fun onCreated(activity: ExtraTransActivity, savedInstanceState: Bundle?) {
        super.onCreated(activity, savedInstanceState)
        // If the entry was already removed, nothing is stored and no caller can be handed this
        // activity.
        permissionMap[delegateKey]?.activityRef = WeakReference(activity)
        ModuleLogUtils.injectFragmentLog(
            "PermissionActivityDelegate onCreated, delegateKey is $delegateKey, activity is $activity, delegate is $this, inner activityRef is ${activityRef?.get()}, outer request is ${
                permissionMap[delegateKey]?.activityRef?.get()
            }"
        )
        // This applies only when debug logging is on. The window background is then set to a
        // randomly generated colour.
        if (ModuleLogUtils.isDebug()) {
            activity.window.setBackgroundDrawable(
                CcShapeDrawable(
                    0F, ModuleResUtils.parseColors(
                        activity,
                        ModuleResUtils.generateRandomColorStr()
                    )
                )
            )
        }
    }

    /**
     * Resources are released before the superclass is told, and finish is not called because
     * destruction is already under way.
     */
    override fun onDestroy(activity: ExtraTransActivity) {
        ModuleLogUtils.injectFragmentLog("$this, PermissionActivityDelegate onDestroy")
        releaseResource()
        super.onDestroy(activity)
    }

    override fun onActivityResult(
        activity: ExtraTransActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        ModuleLogUtils.injectFragmentLog("$this, PermissionActivityDelegate onActivityResult")
        releaseResource()
        finish(activity)
    }

    /**
     * Any touch ends the flow. Returning true reports the event as handled.
     */
    override fun dispatchTouchEvent(activity: ExtraTransActivity, ev: MotionEvent?): Boolean {
        ModuleLogUtils.injectFragmentLog("$this, PermissionActivityDelegate dispatchTouchEvent")
        releaseResource()
        finish(activity)
        return true
    }

    /**
     * The permission results are not read here. This callback only releases the entry and finishes
     * the activity.
     */
    override fun onRequestPermissionsResult(
        activity: ExtraTransActivity,
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        ModuleLogUtils.injectFragmentLog("$this, PermissionActivityDelegate onRequestPermissionsResult")
        releaseResource()
        finish(activity)
    }
}
