/*
 * Base Handler that holds its view only weakly and passes each message to the typed handleMessage
 * while that view is still reachable.
 */
package com.eltetor.code.android.tool.executor

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import java.lang.ref.WeakReference

abstract class WeakViewHandler<T : View> @JvmOverloads constructor(view: T, looper: Looper = Looper.getMainLooper()) :
    Handler(looper) {

    private val mWeakReference = WeakReference(view)

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Once the view is collected, messages are dropped; no attached or visibility check is
        // made.
        val view = mWeakReference.get() ?: return
        handleMessage(view, msg)
    }

    abstract fun handleMessage(view: T, msg: Message)

}
