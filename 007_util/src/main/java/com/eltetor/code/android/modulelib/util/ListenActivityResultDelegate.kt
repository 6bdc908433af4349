/*
 * Runs a host ExtraTransActivity for the entry stored in ListenActivityProviders.delegateMap under
 * delegateKey. On creation it gives that entry the holder fragment from
 * ListenActivityResultFragment as its request object, which callers use to start activities for
 * result. The first result or touch event runs releaseResource and finishes the activity, and
 * onDestroy runs releaseResource too. releaseResource nulls both requests and drops the map entry.
 * The entry must already be in the map when onCreated runs.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.eltetor.code.android.tool.app.ExtraTransActivity
import com.eltetor.code.android.tool.app.ExtraTransActivityDelegate
import com.eltetor.code.android.widget.common.shape.CcShapeDrawable

/**
 * Desc 监听 Activity 回调的 delegate
 */
internal class ListenActivityResultDelegate(
    private val delegateKey: String
) : ExtraTransActivityDelegate() {

    // 在 onCreated 时持有 ListenActivityResultFragment 作为发起请求的对象
    @Transient
    var request: ListenActivityResultRequest? = null

    override fun onCreated(activity: ExtraTransActivity, savedInstanceState: Bundle?) {
        super.onCreated(activity, savedInstanceState)
        // Kotlin evaluates the right side of a safe-call assignment only when the receiver is
        // non-null, so with no entry under delegateKey no holder fragment is looked up or added.
        ListenActivityProviders.delegateMap[delegateKey]?.request = ListenActivityResultFragment.holderFragmentFor(activity)

        ModuleLogUtils.injectFragmentLog("ResultActivityDelegate onCreated, delegateKey is $delegateKey" +
                "activity is $activity, delegate is $this, inner request is $request, outer request is ${ListenActivityProviders.delegateMap[delegateKey]?.request}")

        if (ModuleLogUtils.isDebug()) {
            // debug 版本给 ResultActivity 设置随机背景色，便于观察
            val window = activity.window
            window.setBackgroundDrawable(
                CcShapeDrawable(0f, ModuleResUtils.parseColors(activity, ModuleResUtils.generateRandomColorStr()))
            )
        }
    }

    /**
     * Cleanup runs before super, so the map entry is dropped even when neither a result nor a
     * touch ended the activity.
     */
    override fun onDestroy(activity: ExtraTransActivity) {
        ModuleLogUtils.injectFragmentLog("$this, ResultActivityDelegate onDestroy")
        releaseResource()
        super.onDestroy(activity)
    }

    /**
     * requestCode, resultCode and data are not read here; callbacks are run in
     * ListenActivityResultFragment.onActivityResult, and this method only tears down and closes
     * the host.
     */
    override fun onActivityResult(
        activity: ExtraTransActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        ModuleLogUtils.injectFragmentLog("$this, ResultActivityDelegate onActivityResult")
        releaseResource()
        finish(activity)
    }

    /**
     * Every event, including a null MotionEvent, releases the request and finishes the activity,
     * and true is returned each time.
     */
    override fun dispatchTouchEvent(activity: ExtraTransActivity, ev: MotionEvent?): Boolean {
        ModuleLogUtils.injectFragmentLog("$this, ResultActivityDelegate dispatchTouchEvent")
        releaseResource()
        finish(activity)
        return true
    }

    /**
     * After the first finish() isFinishing is true, so later results or touches return here
     * instead of finishing again.
     */
    private fun finish(activity: ExtraTransActivity) {
        val finishing = activity.isFinishing
        if (finishing) {
            return
        }
        val destroyed = activity.isDestroyed
        if (destroyed) {
            return
        }
        activity.finish()
    }

    /**
     * A second call finds no map entry, so the safe-call assignment and remove do nothing, and the
     * log after remove always shows the outer request as null.
     */
    private fun releaseResource() {
        request = null
        ListenActivityProviders.delegateMap[delegateKey]?.request = null
        ListenActivityProviders.delegateMap.remove(delegateKey)
        ModuleLogUtils.injectFragmentLog(
            "ResultActivityDelegate releaseResource inner request is $request, " +
                    "outer request is ${ListenActivityProviders.delegateMap[delegateKey]?.request}"
        )
    }
}
