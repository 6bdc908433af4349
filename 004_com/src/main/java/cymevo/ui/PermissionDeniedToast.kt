/*
 * Callback that, when invoked, shows the permission-denied warning toast on the given activity.
 */
package cymevo.ui

import com.eltetor.code.android.filemanager.view.FileManagerActivity
import com.eltetor.code.android.widget.common.util.ToastUtils

class PermissionDeniedToast(private val activity: FileManagerActivity) : () -> Unit {
    override fun invoke() {
        ToastUtils.toastWarning(activity, "您拒绝了文件管理器权限¬")
    }
}
