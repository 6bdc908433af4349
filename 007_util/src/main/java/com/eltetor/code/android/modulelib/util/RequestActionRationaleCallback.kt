/*
 * A function object that, when invoked, passes its stored activity, style, permissions, message
 * and both callbacks unchanged to PermissionAdaptUtils.rationaleAction.
 */
package com.eltetor.code.android.modulelib.util

import androidx.fragment.app.FragmentActivity

/**
 * Adapts the rationale path (explain, then ask again) to a plain () -> Unit for
 * PermissionUtils.requestAction.
 */
internal class RequestActionRationaleCallback(
    private val context: FragmentActivity,
    private val style: PermissionAdaptStyle,
    private val permissions: Array<String>,
    private val message: String?,
    private val denied: () -> Unit,
    private val granted: () -> Unit
) : () -> Unit {
    /**
     * Every call repeats the same rationaleAction with the same arguments.
     */
    override fun invoke() {
        PermissionAdaptUtils.rationaleAction(
            context = context,
            style = style,
            permissions = permissions,
            message = message,
            denied = denied,
            granted = granted
        )
    }
}
