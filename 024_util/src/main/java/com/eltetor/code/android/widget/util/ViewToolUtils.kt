/*
 * Stateless helpers for views: recursively switch the enabled or focusable state through a view
 * tree, tell whether the current locale lays out right to left, inflate a layout without a parent,
 * and report a view's window coordinates, optionally corrected for the status bar height.
 */
package com.eltetor.code.android.widget.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import java.util.Locale

/**
 * @description view相关工具类
 */
@SuppressLint("ObsoleteSdkInt")
object ViewToolUtils {
    /**
     * 通过递归设置view的可用状态
     *
     * @param view view
     * @param enabled 是否可用
     */
    fun setViewEnabled(view: View?, enabled: Boolean) {
        setViewEnabled(view, enabled, null)
    }

    /**
     * 通过递归设置view的可用状态,可剔除某些view
     *
     * @param view 父view
     * @param enabled 是否启用
     * @param excludes 排除的子view
     */
    fun setViewEnabled(view: View?, enabled: Boolean, excludes: Array<View?>?) {
        if (view == null) {
            return
        }
        if (excludes != null) {
            for (one in excludes) {
                // Excluded views are matched by identity, and returning here also skips the whole
                // subtree under them, so their children keep their current enabled state.
                if (view === one) {
                    return
                }
            }
        }
        // Children are handled before the parent, and every visited group is switched itself too,
        // not only the leaf views.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child: View = view.getChildAt(i)
                setViewEnabled(child, enabled, excludes)
            }
        }
        view.isEnabled = (enabled)
    }

    /**
     * 判断应用是否启用rtl模式
     *
     * @param context 上下文
     * @return 是否启用rtl模式
     */
    fun isLayoutRtl(context: Context): Boolean {
        var returnValue = false
        // Below API 17 the result is always false.
        if (Build.VERSION.SDK_INT >= 17) {
            val locale: Locale
            // From API 24 the first entry of the locale list decides; older versions read the
            // single configuration locale.
            locale = if (Build.VERSION.SDK_INT >= 24) {
                context.resources.configuration.locales[0]
            } else {
                context.resources.configuration.locale
            }
            val layoutDirection = TextUtils.getLayoutDirectionFromLocale(locale)
            returnValue = (layoutDirection == View.LAYOUT_DIRECTION_RTL)
        }
        return returnValue
    }

    /**
     * 通过xml资源id获取对应的view
     *
     * @param context  上下文
     * @param layoutId 资源id
     * @return view对象
     */
    fun layoutId2View(
        context: Context,
        @LayoutRes layoutId: Int
    ): View {
        val layoutInflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // With no root the view comes back unattached, and the root element's layout_ attributes
        // are not turned into layout params.
        return layoutInflater.inflate(layoutId, null)
    }

    /**
     * 修复scrollview出现的自动滚动
     * 关键代码：
     * mScrollView.setFocusable(false);
     *                 mListView.setFocusable(false);
     * @param view view
     */
    fun fixScrollViewTopping(view: View) {
        view.isFocusable = false
        // The given view is made non-focusable even when it is not a group; only groups are walked
        // further.
        if (view !is ViewGroup) {
            return
        }
        val n: Int = view.childCount
        for (i in 0 until n) {
            val childView: View = view.getChildAt(i)
            childView.isFocusable = false
            if (childView is ViewGroup) {
                fixScrollViewTopping(childView)
            }
        }
    }

    /**
     * 获取view在window中所在的X坐标和Y坐标(出现位置)
     *
     * @param view view
     * @return intArray
     */
    fun getLocationInWindow(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        return location
    }

    /**
     * 获取适配状态栏后view在窗口中所在的X坐标和Y坐标(出现位置)
     *
     * @param view            view
     * @param sysStatusHeight 实际状态栏高度
     * @return intArray
     */
    fun getAdapterLocationInWindow(
        view: View,
        sysStatusHeight: Int
    ): IntArray {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val top: Int = location[1]
        val screen = IntArray(2)
        view.getLocationOnScreen(screen)
        // Equal window and screen tops mean the window starts at the screen top, so the status bar
        // height is taken off: a top of 100 in both with sysStatusHeight 60 gives 40, while window
        // top 40 and screen top 100 keeps 40.
        if (top == screen[1]) {
            location[1] = location[1] - sysStatusHeight
        }
        return location
    }
}
