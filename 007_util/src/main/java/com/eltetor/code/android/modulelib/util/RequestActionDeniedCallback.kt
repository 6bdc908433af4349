/*
 * Adapts the permission-denied step to a no-argument callback: each invoke passes the stored
 * activity, style, denied action and message to PermissionAdaptUtils.deniedAction.
 */
package com.eltetor.code.android.modulelib.util

import androidx.fragment.app.FragmentActivity

internal class RequestActionDeniedCallback(
    private val context: FragmentActivity,
    private val style: PermissionAdaptStyle,
    private val denied: () -> Unit,
    private val message: String?
) : () -> Unit {
    override fun invoke() {
        PermissionAdaptUtils.deniedAction(
            context = context,
            style = style,
            denied = denied,
            message = message
        )
    }
}
