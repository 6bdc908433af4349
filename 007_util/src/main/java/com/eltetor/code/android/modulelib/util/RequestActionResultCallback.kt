/*
 * Turns the outcome of an earlier step into a permission request. On success, the result value is
 * cast to FragmentActivity and passed to PermissionUtils.requestAction, together with granted,
 * rationale and denied wrappers. On failure, only the caller's denied action runs.
 */
package com.eltetor.code.android.modulelib.util

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.tool.permission.PermissionUtils

internal class RequestActionResultCallback(
    private val denied: () -> Unit,
    private val style: PermissionAdaptStyle,
    private val permissions: Array<String>,
    private val granted: () -> Unit,
    private val context: FragmentActivity
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        result.onSuccess {
            val settingsMessage = style.settingsMessage
            PermissionUtils.requestAction(
                activity = it as FragmentActivity,
                granted = RequestActionGrantedCallback(granted = granted),
                rationale = RequestActionRationaleCallback(
                    context = context,
                    style = style,
                    permissions = permissions,
                    message = settingsMessage,
                    denied = denied,
                    granted = granted
                ),
                denied = RequestActionDeniedCallback(
                    context = context,
                    style = style,
                    denied = denied,
                    message = settingsMessage
                ),
                permissions = permissions
            )
        }.onFailure {
            denied()
        }
    }
}
