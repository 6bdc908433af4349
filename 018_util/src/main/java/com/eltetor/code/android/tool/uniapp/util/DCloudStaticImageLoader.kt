/*
 * Turns uniapp static image paths into URLs under the app's assets folder, then passes them to
 * ImageUtils or decodes them synchronously into a Drawable. The appid in that folder path comes
 * from DCloudControlParser. It is fetched on the first call to loadImage or the public
 * handleImagePath and cached in uniAppId for the object's lifetime.
 */
package com.eltetor.code.android.tool.uniapp.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import java.io.File

import com.eltetor.code.android.tool.image.ImageUtils
import com.eltetor.code.android.tool.uniapp.R

/**
 * 图片加载 uniapp 后打包，加载 asset 目录的图片显示
 */
object DCloudStaticImageLoader {

    /**
     * A null value means no lookup has run yet. An empty result is cached as well, so a failed
     * lookup is never retried.
     */
    private var uniAppId: String? = null
    /**
     * uniapp 加载 assets 图片资源路径前缀需要
     */
    private fun getPathPrefix(): String {
        return "file:///android_asset/apps/${uniAppId ?: ""}/www"
    }

    /**
     * 加载图片
     */
    fun loadImage(context: Context, imagePath: String, target: View, errorRes: Int = R.drawable.shape_rectangle_efefef, placeholderRes: Int = R.drawable.shape_rectangle_efefef) {
        if (uniAppId == null) {
            uniAppId = DCloudControlParser.getAppId(context)
        }
        val url = handleImagePath(imagePath)

        ImageUtils.loadImage(context, url, errorRes, placeholderRes, target)
    }

    /**
     * 加载图片
     */
    fun loadImage(context: Context, imagePath: String, error: Drawable, placeholder: Drawable, target: View) {
        if (uniAppId == null) {
            uniAppId = DCloudControlParser.getAppId(context)
        }
        val url = handleImagePath(imagePath)
        ImageUtils.loadImage(context, url, error, placeholder, target)
    }

    /**
     * 同步读取 uniapp 静态图片(assets 内或本地文件), 不存在或为空时返回 null
     */
    fun getDrawable(context: Context, imagePath: String?): Drawable? {
        if (imagePath.isNullOrEmpty()) return null
        // This calls the public overload, so the appid is loaded before the prefix is built.
        val url = handleImagePath(context, imagePath)
        return try {
            when {
                url.startsWith(ASSET_PREFIX) -> context.assets.open(url.removePrefix(ASSET_PREFIX))
                url.startsWith("file://") -> File(Uri.parse(url).path!!).inputStream()
                else -> return null
            }.use { Drawable.createFromStream(it, url) }
        } catch (e: Exception) {
            // A missing file or a stream error also yields null.
            null
        }
    }

    /**
     * 读取 appid 后, 将 uniapp 静态资源路径转为可加载的地址
     */
    fun handleImagePath(context: Context, path: String): String {
        if (uniAppId == null) {
            uniAppId = DCloudControlParser.getAppId(context)
        }
        return handleImagePath(path)
    }

    private const val ASSET_PREFIX = "file:///android_asset/"

    /**
     * 处理加载真实 uniapp 里静态文件资源的处理
     */
    private fun handleImagePath(path: String): String {
        // This overload does not fetch the appid, so callers must set uniAppId first or the folder
        // segment is empty. An empty path gives an empty URL.
        if (path.isEmpty()) {
            return ""
        }
        // URLs that already have a scheme are returned unchanged.
        if (path.startsWith("file://")) {
            return path
        }
        if (path.startsWith("content://")) {
            return path
        }
        if (path.startsWith("http://")) {
            return path
        }
        if (path.startsWith("https://")) {
            return path
        }
        if (path.startsWith("/static")) {
            return getPathPrefix() + path
        }
        // /img/a.png becomes prefix/static/img/a.png, and a.png becomes prefix/static/a.png.
        return if (path.startsWith("/")) {
            getPathPrefix() + "/static" + path
        } else getPathPrefix() + "/static/" + path

    }

}
