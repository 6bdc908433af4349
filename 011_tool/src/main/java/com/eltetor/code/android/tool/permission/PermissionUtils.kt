/*
 * Checks and requests runtime permissions. requestAction reports through up to three optional
 * callbacks. Each request registers a one-shot launcher under a unique key and unregisters it when
 * the result arrives. goAppDetailSetting opens the system page where a permanently denied
 * permission can be changed.
 */
package com.eltetor.code.android.tool.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * 运行时权限: 检查与请求
 */
object PermissionUtils {

    private const val KEY = "PermissionUtils.request"
    /**
     * Makes each key unique, such as PermissionUtils.request#1 and #2, so overlapping requests
     * keep separate callbacks.
     */
    private val requestCount = AtomicInteger()

    /**
     * 回调是否已拥有全部权限
     */
    fun checkAction(activity: FragmentActivity, permissions: Array<String>, callback: (Boolean) -> Unit) {
        callback(isGranted(activity, permissions))
    }

    /**
     * 请求权限: 全部授予时调用 [granted]; 被拒绝且可再次说明时调用 [rationale] (未给出时调用 [denied]);
     * 被拒绝且不再询问时调用 [denied]
     */
    fun requestAction(
        activity: FragmentActivity,
        granted: (() -> Unit)?,
        rationale: (() -> Unit)?,
        denied: (() -> Unit)?,
        permissions: Array<String> = emptyArray()
    ) {
        // An empty permissions array, which is the default, counts as granted, so granted runs at
        // once with no request made.
        if (isGranted(activity, permissions)) {
            granted?.invoke()
            return
        }
        // Registered by key on the activity's own registry, so any lifecycle state can request.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // launcher is a var declared first so the result lambda can unregister it; each key is
        // used only once.
        launcher = activity.activityResultRegistry.register(
            "$KEY#${requestCount.incrementAndGet()}",
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // An interrupted request comes back empty and counts as refused.
            val refused = if (result.isEmpty()) permissions.toSet() else result.filterValues { !it }.keys
            // Example: {CAMERA=true, RECORD_AUDIO=false} leaves {RECORD_AUDIO}. If the system
            // would still show its rationale, rationale runs, or denied when rationale is null;
            // otherwise it was denied with don't-ask-again, and denied runs.
            when {
                refused.isEmpty() -> granted?.invoke()
                refused.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> (rationale ?: denied)?.invoke()
                else -> denied?.invoke()
            }
        }
        launcher.launch(permissions)
    }

    /**
     * 打开本应用的系统设置详情页
     */
    fun goAppDetailSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun isGranted(context: Context, permissions: Array<String>) =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
