/*
 * Deferred permission request that runs on invoke, not on construction. It asks PermissionUtils
 * for the given permissions with onGranted wrapped in RunCallback and null in the third slot. Its
 * fallback shows the settings dialog with the stored message and onDenied.
 */
package qualabex.executor

import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.tool.permission.PermissionUtils

internal class RequestStoragePermissionFlow(
    private val activity: FragmentActivity,
    private val message: String,
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit,
    private val permissions: Array<String>
) : () -> Unit {
    override fun invoke() {
        PermissionUtils.requestAction(
            activity,
            RunCallback(onGranted),
            null,
            {
                PermissionHelper.showSettingsDialog(
                    activity, onError = onDenied, rationaleMsg = message
                )
            },
            permissions
        )
    }
}
