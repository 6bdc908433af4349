/*
 * Shortcuts for the global Application, common system services, a layout inflater and the status
 * bar flag.
 */
package com.eltetor.code.android.tool.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import com.eltetor.code.android.tool.CcToolUtils

/**
 * 全局Application
 */
fun app(): Application = CcToolUtils.app

/**
 * The as cast throws if the service lookup returns null.
 */
fun getActivityManager(context: Context): ActivityManager =
    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

fun Context.getLayout(): LayoutInflater = LayoutInflater.from(this)

fun Context.getWindowManager(): WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

/**
 * isStatusBarVisible reads only FLAG_FULLSCREEN. Infix and binds tighter than ==, so the masked
 * bits are compared with 0.
 */
object BarUtils {
    /**
     * 状态栏是否可见: 未设置全屏标志时可见
     */
    fun isStatusBarVisible(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN == 0
}
