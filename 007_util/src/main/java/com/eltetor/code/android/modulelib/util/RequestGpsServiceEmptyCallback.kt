/*
 * Singleton no-argument callback whose invoke does nothing.
 */
package com.eltetor.code.android.modulelib.util

internal object RequestGpsServiceEmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
