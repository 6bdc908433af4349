/*
 * Contract for starting an activity and routing its result to a callback.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Intent

interface ListenActivityResultRequest {
    fun startActivity(intent: Intent, requestCode: Int, callBack: OnActivityResultCallBack)
}
