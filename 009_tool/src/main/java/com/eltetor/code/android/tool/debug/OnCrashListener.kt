/*
 * Single-method callback, usable as a lambda, receiving possibly null crash details.
 */
package com.eltetor.code.android.tool.debug

fun interface OnCrashListener {
    fun onCrash(crashInfo: CrashInfo?)
}
