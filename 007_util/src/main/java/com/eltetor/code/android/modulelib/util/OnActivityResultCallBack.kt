/*
 * Single-method callback that receives an activity result code and an optional Intent; it can be
 * written as a lambda.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Intent

fun interface OnActivityResultCallBack {

    fun onActivityResult(resultCode: Int, data: Intent?)
}
