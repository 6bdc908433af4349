/*
 * Screen pixel size taken from the display metrics.
 */
package com.eltetor.code.android.tool.resource

import android.content.Context

object ScreenSizeUtils {
    /**
     * 屏幕宽高(像素), [0] 为宽, [1] 为高
     */
    fun getScreenSize(ctx: Context): IntArray {
        // The values follow the current orientation, so width and height swap after a rotation.
        val metrics = ctx.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    fun getAppScreenWidth(context: Context): Int = getScreenSize(context)[0]
}
