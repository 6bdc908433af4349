/*
 * Twelve fixed integers, built once on first access and shared by every reader.
 */
package com.eltetor.code.android.tool.calendar

val zodiacFlags: IntArray by lazy { ZodiacFlagsProvider.invoke() }

internal object ZodiacFlagsProvider : () -> IntArray {
    override fun invoke(): IntArray {
        return intArrayOf(20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22)
    }

}
