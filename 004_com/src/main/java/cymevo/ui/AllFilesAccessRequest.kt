/*
 * Opens the system settings screen for granting this app access to all files, pointed at the app's
 * own package; if the launch throws, it shows a warning toast instead.
 */
package cymevo.ui

import android.content.Intent
import android.net.Uri

import com.eltetor.code.android.filemanager.view.FileManagerActivity
import com.eltetor.code.android.widget.common.util.ToastUtils

class AllFilesAccessRequest(private val activity: FileManagerActivity) : () -> Unit {

    override fun invoke() {
        try {
            activity.startActivity(Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION").apply {
                data = Uri.parse("package:" + activity.packageName)
            })
        } catch (e: Exception) {
            ToastUtils.toastWarning(activity, "您拒绝了文件管理器权限¬")
        }
    }
}
