/*
 * Pairs a crash's time string with the throwable that caused it.
 */
package com.eltetor.code.android.tool.debug

data class CrashInfo(val time: String, val throwable: Throwable)
