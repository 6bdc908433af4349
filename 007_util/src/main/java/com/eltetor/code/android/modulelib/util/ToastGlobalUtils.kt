/*
 * Shows Android toasts through one shared object that holds at most one plain "single" toast and
 * one styled "recent" toast at a time. Each show call returns early if its toast already exists,
 * though the recent path still updates the text. Otherwise it creates, shows and stores the toast,
 * then posts cancelToast after 2 s for LENGTH_SHORT or 3 s for anything else. cancelToast cancels
 * and clears both fields, so a timer from either kind closes both toasts.
 */
package com.eltetor.code.android.modulelib.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.eltetor.code.android.widget.util.PxSizeUtils

/**
 * 用于toast单例展示（统一关闭）的toast工具类
 */
object ToastGlobalUtils {

    /**
     * The Handler is bound to the main looper, so the delayed cancel runs on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * 控制同一时间只能显示一个提示框
     */
    private var singleToast: Toast? = null

    /**
     * 控制最近一个提示框内容
     */
    private var recentToast: Toast? = null

    /**
     * 显示单例toast，默认Toast.LENGTH_SHORT
     */
    fun showSingleToast(context: Context, message: String?, duration: Int = Toast.LENGTH_SHORT) {
        // While a single toast is stored, every later call is dropped, even one with a different
        // message, until cancelToast clears the field.
        if (singleToast != null){
            return
        }

        singleToast = Toast.makeText(context, message, duration)
        singleToast?.show()

        // Any duration other than LENGTH_SHORT, such as LENGTH_LONG, gets the 3000 ms delay.
        val delay = if (duration == Toast.LENGTH_SHORT) {
            2000L // 2秒
        } else {
            3000L // 3秒
        }

        // Handler会在指定延时后关闭全部toast
        handler.postDelayed({
            cancelToast()
        }, delay)
    }

    /**
     * 显示最近toast
     */
    fun showRecentToast(
        context: Context, message: String?,
        gravity: Int = Gravity.TOP,
        duration: Int = Toast.LENGTH_SHORT
    ) {
        recentToast?.let {
            // 已有toast时只更新其文字
            val textView: TextView? = it.view as? TextView
            textView?.text = message ?: ""
            return
        }

        val drawable = GradientDrawable()
        drawable.setColor(Color.BLACK)
        // The eight values are x and y radii for the four corners, all 20 px.
        drawable.cornerRadii = floatArrayOf(
            20f,
            20f,
            20f,
            20f,
            20f,
            20f,
            20f,
            20f
        )

        val textView = TextView(context)
        textView.text = message ?: ""
        val hPadding = PxSizeUtils.dp2px(context, 36f)
        val vPadding = PxSizeUtils.dp2px(context, 12f)
        val maxWidth = PxSizeUtils.dp2px(context, 300F)

        textView.setPadding(hPadding, vPadding, hPadding, vPadding)

        textView.background = drawable
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.setTextColor(Color.WHITE)
        textView.maxLines = 3
        textView.maxWidth = maxWidth

        val toast = Toast(context)
        // The 64 dp y offset moves the toast away from the edge chosen by gravity.
        toast.setGravity(gravity, 0, PxSizeUtils.dp2px(context, 64F))
        toast.duration = duration
        toast.view = textView
        toast.show()
        recentToast = toast

        val delay = if (duration == Toast.LENGTH_SHORT) {
            2000L // 2秒
        } else {
            3000L // 3秒
        }

        // Handler会在指定延时后关闭全部toast
        handler.postDelayed({
            cancelToast()
        }, delay)
    }

    /**
     * 取消全部已经显示了的toast
     */
    fun cancelToast() {
        singleToast?.cancel()
        singleToast = null

        recentToast?.cancel()
        recentToast = null
    }
}
