/*
 * Prints debug messages prefixed with TAG while DEBUG is true.
 */
package com.eltetor.code.android.widget.compose.util

fun log(m: String) {
    if (DEBUG) {
        println("$TAG, $m")
    }
}


private const val DEBUG = true
private const val TAG = "City_Widget"

/**
 * JvmName keeps this from clashing with log(String) on the JVM.
 */
@JvmName("logThis")
fun String.log() = log(this)
