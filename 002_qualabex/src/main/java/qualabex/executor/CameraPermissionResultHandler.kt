/*
 * Turns the camera permission result into follow-up UI. A grant runs onGranted at once. A refusal
 * shows an alert built from the camera texts in ScanCodeConfig.permissionAdaptStyleConfig, and its
 * action asks PermissionUtils again. That request nests one more layer: a confirm dialog whose
 * action requests a last time, plus fallbacks that open the settings dialog with onDenied. Both
 * simple dialogs are shown through the activity's supportFragmentManager.
 */
package qualabex.executor

import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.tool.permission.PermissionUtils
import com.eltetor.code.android.widget.common.util.CcDialogUtils

internal class CameraPermissionResultHandler(
    private val onGranted: () -> Unit,
    private val activity: FragmentActivity,
    private val permissions: Array<String>,
    private val onDenied: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            onGranted()
        } else {
            val title = ScanCodeConfig.permissionAdaptStyleConfig.cameraRequestTitle
            val message = ScanCodeConfig.permissionAdaptStyleConfig.cameraRequestMessage
            val confirmText = ScanCodeConfig.permissionAdaptStyleConfig.cameraRequestSureText
            CcDialogUtils.showAlertSimpleDialog(title, message, confirmText) {
                // Read once here and shared by both settings-dialog fallbacks below.
                val settingsMessage = ScanCodeConfig.permissionAdaptStyleConfig.cameraSettingsMessage
                // Arguments in order are the activity, onGranted wrapped in RunCallback, the
                // confirm-dialog lambda, the settings-dialog lambda and the permissions.
                PermissionUtils.requestAction(
                    activity,
                    RunCallback(onGranted),
                    {
                        val retryTitle = ScanCodeConfig.permissionAdaptStyleConfig.cameraExplainTitle
                        val cancelText = ScanCodeConfig.permissionAdaptStyleConfig.cameraExplainCancelText
                        val allowText = ScanCodeConfig.permissionAdaptStyleConfig.cameraExplainSureText
                        // RunCallback(onDenied) is passed beside the cancel and allow texts, and
                        // the trailing lambda requests the permissions one more time.
                        CcDialogUtils.showConfirmSimpleDialog(
                            retryTitle, null, cancelText, allowText, RunCallback(onDenied)
                        ) {
                            PermissionUtils.requestAction(
                                activity,
                                RunCallback(onGranted),
                                null,
                                {
                                    PermissionHelper.showSettingsDialog(
                                        activity, onError = onDenied, rationaleMsg = settingsMessage
                                    )
                                },
                                permissions
                            )
                        }.show(activity.supportFragmentManager)
                    },
                    {
                        PermissionHelper.showSettingsDialog(
                            activity, onError = onDenied, rationaleMsg = settingsMessage
                        )
                    },
                    permissions
                )
            }.show(activity.supportFragmentManager)
        }
    }
}
