/*
 * Decides from a touch whether the soft keyboard should close, and closes it through
 * InputMethodManager for a given window token.
 */
package com.eltetor.code.android.base.util

import android.app.Activity
import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 输入框的工具类
 *
 */
object InputWidgetUtils {

    /**
     * 判断当前点击的View是否需要隐藏键盘
     *
     * @param v 当前点击的View
     * @param event 当前点击的事件
     * @return true=需要隐藏键盘，否则不需要
     */
    fun isShouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            // The EditText's window position gives its bounds, and the edges count as outside:
            // with left 100 and width 200, x 150 keeps the keyboard and x 100 or 300 hides it.
            val coordinate: IntArray = intArrayOf(0, 0)
            v.getLocationInWindow(coordinate)
            val l = coordinate[0]
            val t = coordinate[1]
            val b = t + v.height
            val r = l + v.width

            // 点击位置在控件范围之外时需要隐藏键盘
            return ((event.x <= l) || (event.x >= r) || (event.y <= t) || (event.y >= b))
        }
        // 如果不是输入框，则不需要隐藏键盘
        return false
    }

    /**
     * 隐藏键盘
     *
     * @param activity 当前所处的Activity对象
     * @param token 当前窗口的token
     */
    fun hideKeyboard(activity: Activity, token: IBinder?) {
        // Nothing happens while the activity is finishing or when the token is null.
        if (activity.isFinishing) return

        if (token != null) {
            val inputMgr = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMgr.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
