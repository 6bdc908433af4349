/*
 * Base Handler that holds its activity only weakly and passes each message to the typed
 * handleMessage while that activity is still reachable and not finishing.
 */
package com.eltetor.code.android.tool.executor

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

abstract class WeakActivityHandler<T : Activity> @JvmOverloads constructor(
    activity: T,
    looper: Looper = Looper.getMainLooper()
) : Handler(looper) {

    private val mWeakReference = WeakReference(activity)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val activity = mWeakReference.get() ?: return
        // A collected or finishing activity means the message is dropped without reaching
        // subclasses.
        if (activity.isFinishing) {
            return
        }
        handleMessage(activity, msg)
    }

    abstract fun handleMessage(activity: T, msg: Message)
}
