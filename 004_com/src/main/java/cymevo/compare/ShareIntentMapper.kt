/*
 * Maps an intent action string to the activities that can handle the given mime type. Each one
 * becomes a FileShareViewState with its label, its icon and an explicit Intent that carries the
 * URIs and can be started directly.
 */
package cymevo.compare

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.filemanager.model.FileShareViewState
import io.reactivex.rxjava3.functions.Function

/**
 * 从Intent Action映射至ShareViewState信息
 * @property context Context 应用程序的Context
 * @property mimeType String 分享的对象类型
 * @property uris ArrayList<Uri> 分享的内容Uri
 */
class ShareIntentMapper(
    context: FragmentActivity,
    private val mimeType: String,
    private val uris: ArrayList<Uri>
) : Function<String, List<FileShareViewState>> {

    private val activity = context

    override fun apply(action: String): ArrayList<FileShareViewState> {

        val intent = Intent()
        intent.type = mimeType //设置分享的对象类型
        intent.action = action

        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, and the query
        // intent has only the action and type, with no URIs.
        val activityList = activity.application.packageManager
            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

        val viewStateList = arrayListOf<FileShareViewState>()
        // Each target's intent is copied from this template, and FLAG_GRANT_READ_URI_PERMISSION
        // lets the receiving app read the content URIs.
        val performantIntent = Intent().apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            type = mimeType
        }

        activityList.forEach {

            val packageName = it.activityInfo.packageName
            val icon = it.loadIcon(activity.application.packageManager)
            val name = it.loadLabel(activity.application.packageManager).toString()
            val intentAction = Intent(performantIntent).apply {
                component = ComponentName(packageName, it.activityInfo.name)
                this.action = action
                // Exactly one URI is sent as a single EXTRA_STREAM Parcelable, while two or more
                // URIs, or none, are sent as an ArrayList.
                if (uris.size == 1) {
                    putExtra(Intent.EXTRA_STREAM, uris[0]) //分享单个文件
                } else {
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris) //分享多个文件
                }
                setPackage(packageName)
            }

            viewStateList.add(
                FileShareViewState(
                    icon = icon,
                    name = name,
                    intent = intentAction
                )
            )
        }

        return viewStateList
    }

}
