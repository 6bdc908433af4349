/*
 * Turns uni-app image paths into asset URLs and loads them into a view through ImageUtils.
 * loadImage caches the app id on its first call, then handleImagePath chooses the URL form by how
 * the path starts.
 */
package com.eltetor.code.android.tool.uniapp.util

import android.content.Context
import android.view.View

import com.eltetor.code.android.tool.image.ImageUtils
import com.eltetor.code.android.tool.uniapp.R

object DCloudStaticImageLoader {

    /**
     * Set lazily by loadImage; while it is null, getPathPrefix uses an empty segment.
     */
    private var uniAppId: String? = null

    private fun getPathPrefix(): String {
        return "file:///android_asset/apps/${uniAppId ?: ""}/www"
    }

    /**
     * 加载图片
     */
    fun loadImage(context: Context, imagePath: String, target: View) {
        if (uniAppId == null) {
            uniAppId = DCloudControlParser.getAppId(context)
        }
        val url = handleImagePath(imagePath)
        ImageUtils.loadImage(
            context,
            url,
            R.drawable.shape_rectangle_efefef,
            R.drawable.shape_rectangle_efefef,
            target
        )
    }

    /**
     * 处理图片路径, 补全成静态资源路径
     */
    private fun handleImagePath(path: String): String {
        if (path.isEmpty()) return ""
        // Both http and https URLs pass through unchanged.
        if (path.startsWith("http")) {
            return path
        } else if (path.startsWith("/static")) {
            return getPathPrefix() + path
        } else if (path.startsWith("/")) {
            return getPathPrefix() + "/static" + path
        } else {
            return getPathPrefix() + "/static/" + path
        }
    }
}
