/*
 * Runs the storage and camera permission checks for the scan screens, and picks the storage
 * permissions from both the device SDK and the app's target SDK. When the storage check is denied,
 * a chain of dialogs follows: a request dialog, then a PermissionUtils.requestAction call that
 * leads to either an explanation dialog or a settings dialog. All of their texts come from
 * ScanCodeConfig.permissionAdaptStyleConfig. Each dialog built here is shown on the activity's
 * supportFragmentManager.
 */
package qualabex.executor

import android.annotation.SuppressLint
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.scancode.view.RestartScanAction
import com.eltetor.code.android.scancode.view.ScanCodeActivity
import com.eltetor.code.android.tool.permission.PermissionUtils
import com.eltetor.code.android.widget.common.util.CcDialogUtils

@SuppressLint("ObsoleteSdkInt")
object PermissionHelper {
    @JvmStatic
    fun checkStoragePermission(
        activity: ScanCodeActivity,
        onGranted: RestartScanAction
    ) {
        // onError is the EmptyAction.EMPTY action, and it is passed as the error callback to the
        // explanation and settings paths.
        var onError: () -> Unit
        onError = EmptyAction.EMPTY
        // Runtime permissions start at API 23, so older devices run onGranted at once without any
        // check.
        if (Build.VERSION.SDK_INT < 23) {
            onGranted.invoke()
        } else {
            val permissions: Array<String>
            // Example: on Android 13 with targetSdkVersion 33, the request is READ_MEDIA_VIDEO and
            // READ_MEDIA_IMAGES. The same device running an app that targets 32 falls back to
            // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE.
            val readMedia = Build.VERSION_CODES.TIRAMISU
            // Android 13 及以上且目标版本不低于 13 时使用媒体读取权限
            permissions =
                if (Build.VERSION.SDK_INT >= readMedia && activity.applicationInfo.targetSdkVersion >= readMedia) {
                    arrayOf(
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_IMAGES"
                    )
                } else {
                    arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                }
            // When isGranted is true, onGranted runs directly. Otherwise the request dialog below
            // is built.
            PermissionUtils.checkAction(activity, permissions) { isGranted ->
                if (isGranted) {
                    onGranted.invoke()
                } else {
                    val title = ScanCodeConfig.permissionAdaptStyleConfig.storageRequestTitle
                    val message = ScanCodeConfig.permissionAdaptStyleConfig.storageRequestMessage
                    val sureText = ScanCodeConfig.permissionAdaptStyleConfig.storageRequestSureText

                    // The trailing lambda passed with sureText is what calls
                    // PermissionUtils.requestAction.
                    val dialog = CcDialogUtils.showAlertSimpleDialog(title, message, sureText) {
                        // rationaleMsg is read once here and shared by
                        // RequestStoragePermissionFlow and the settings dialog.
                        val rationaleMsg =
                            ScanCodeConfig.permissionAdaptStyleConfig.storageSettingsMessage
                        val onSuccess =
                            RunCallbackOnAllowed(onGranted)
                        PermissionUtils.requestAction(
                            activity,
                            onSuccess,
                            {
                                val title =
                                    ScanCodeConfig.permissionAdaptStyleConfig.storageExplainTitle
                                val cancelText =
                                    ScanCodeConfig.permissionAdaptStyleConfig.storageExplainCancelText
                                val sureText =
                                    ScanCodeConfig.permissionAdaptStyleConfig.storageExplainSureText
                                val onNo =
                                    RunCallbackOnRetry(onError)
                                // onYes gets the same permissions array, rationaleMsg, onGranted
                                // and onError that this call uses.
                                val onYes = RequestStoragePermissionFlow(
                                    activity,
                                    rationaleMsg,
                                    onGranted,
                                    onError,
                                    permissions
                                )
                                // A null message is passed, so this dialog's text is only its
                                // config title and its two buttons.
                                CcDialogUtils.showConfirmSimpleDialog(
                                    title,
                                    null,
                                    cancelText,
                                    sureText,
                                    onNo,
                                    onYes
                                )
                                    .show(activity.supportFragmentManager)
                            },
                            { showSettingsDialog(activity, onError, rationaleMsg) },
                            permissions
                        )
                    }
                    // This dialog is shown only when checkAction reports that the permission is
                    // not granted.
                    dialog.show(activity.supportFragmentManager)
                }
            }
        }
    }

    /**
     * Shows a confirm dialog whose message is the rationaleMsg passed in. By argument order, the
     * cancel button pairs with RunCallback(onError), and the sure button pairs with
     * OpenSettingsAction built from onError and activity. It takes any FragmentActivity, not only
     * ScanCodeActivity.
     */
    @JvmStatic
    fun showSettingsDialog(
        activity: FragmentActivity,
        onError: () -> Unit,
        rationaleMsg: String?
    ) {
        val title = ScanCodeConfig.permissionAdaptStyleConfig.settingsTitle
        val message = rationaleMsg
        val cancelText = ScanCodeConfig.permissionAdaptStyleConfig.settingsCancelText
        val sureText = ScanCodeConfig.permissionAdaptStyleConfig.settingsSureText
        CcDialogUtils.showConfirmSimpleDialog(title, message, cancelText, sureText
            , RunCallback(onError),
            OpenSettingsAction(onError, activity)
        )
            .show(activity.supportFragmentManager)
    }

    /**
     * The camera check never shows an explanation dialog itself. Result handling is left to
     * CameraPermissionResultHandler.
     */
    @JvmStatic
    fun checkCameraPermission(
        context: FragmentActivity,
        denied: DeniedCallback,
        granted: GrantedCallback
    ) {
        // The return keeps PermissionUtils from running on devices below API 23.
        if (Build.VERSION.SDK_INT < 23) {
            granted.invoke()
            return
        }
        // Only CAMERA is checked. The same array goes to CameraPermissionResultHandler together
        // with both callbacks and the activity.
        val permissions = arrayOf("android.permission.CAMERA")
        PermissionUtils.checkAction(
            context,
            permissions,
            CameraPermissionResultHandler(granted, context, permissions, denied)
        )
    }


}
