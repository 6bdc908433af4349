/*
 * Wraps a denied action as a callback that simply runs it.
 */
package com.eltetor.code.android.modulelib.util

internal class RequestGpsServiceDeniedCallback(
    private val denied: () -> Unit
) : () -> Unit {
    override fun invoke() {
        denied()
    }
}
