/*
 * Wraps a granted action as a () -> Unit that calls it unchanged.
 */
package com.eltetor.code.android.modulelib.util

/**
 * Adapts the granted path to a plain () -> Unit for PermissionUtils.requestAction.
 */
internal class RequestActionGrantedCallback(
    private val granted: () -> Unit
) : () -> Unit {
    override fun invoke() {
        granted()
    }
}
