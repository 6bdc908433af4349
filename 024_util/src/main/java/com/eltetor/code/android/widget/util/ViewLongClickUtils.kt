/*
 * Wraps a long-click listener, ignoring presses within 500 ms of the last forwarded one.
 */
package com.eltetor.code.android.widget.util

import android.view.View

class ViewLongClickUtils(private val mOrigin: View.OnLongClickListener) : View.OnLongClickListener {

    private var mLastClick : Long = 0
    private val mTimeMS : Long = 500

    override fun onLongClick(view: View?): Boolean {
        return if ( (System.currentTimeMillis() - mLastClick) >= mTimeMS) {
            // Throttled presses return false, reporting the long click as unhandled.
            mOrigin.onLongClick(view).also {
                mLastClick = System.currentTimeMillis()
            }
        } else false
    }
}
