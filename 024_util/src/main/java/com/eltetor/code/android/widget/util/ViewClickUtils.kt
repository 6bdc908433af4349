/*
 * Wraps a click listener and drops clicks within 500 ms of the last accepted one.
 */
package com.eltetor.code.android.widget.util

import android.view.View

class ViewClickUtils(private val mOrigin: View.OnClickListener) : View.OnClickListener {

    private var mLastClick : Long = 0
    private val mTimeMS : Long = 500

    override fun onClick(view: View?) {
        if ( (System.currentTimeMillis() - mLastClick) >= mTimeMS) {
            mOrigin.onClick(view)
            // Only accepted clicks reset the window.
            mLastClick = System.currentTimeMillis()
        }
    }
}
