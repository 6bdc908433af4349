/*
 * Singleton no-argument callback whose invoke has an empty body.
 */
package com.eltetor.code.android.modulelib.util

internal object RequestLocationPermissionEmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
