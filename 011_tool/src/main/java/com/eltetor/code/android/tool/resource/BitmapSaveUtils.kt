/*
 * Writes a Bitmap to storage in three ways: to a given file, into DCIM/<album> of the shared
 * gallery, or into Pictures/<directory> through MediaStore. saveFile is the core writer: save
 * turns a path string into a File and delegates to it, and saveAlbum reuses it on Android 9 and
 * below. On Android 10 and above, saveAlbum and saveGallery insert a MediaStore row marked
 * IS_PENDING=1, stream the compressed bytes into it, then set IS_PENDING back to 0 so the image
 * becomes visible. No state is kept between calls.
 */
package com.eltetor.code.android.tool.resource

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateUtils
import com.eltetor.code.android.tool.app.app
import com.eltetor.code.android.tool.debug.debugString
import com.eltetor.code.android.tool.storage.FileUtils
import com.eltetor.code.android.tool.storage.UriUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object BitmapSaveUtils {

    /**
     * 保存bitmap至sd卡
     *
     * @param src         源位图
     * @param filePath    文件路径
     * @param format      位图格式
     * @param recycle     保存后是否回收
     * @return `true`: 保存成功<br></br>`false`: 保存失败
     */
    fun save(
        src: Bitmap?,
        filePath: String?,
        format: Bitmap.CompressFormat?,
        quality: Int = 100,
        recycle: Boolean = false
    ): Boolean {
        return saveFile(src, FileUtils.getFileByPath(filePath), format, quality, recycle)
    }

    /**
     * 保存bitmap至sd卡
     *
     * @param src     源位图
     * @param file    文件
     * @param format  位图格式
     * @param recycle 保存后是否回收
     * @return `true`: 保存成功<br></br>`false`: 保存失败
     */
    fun saveFile(
        src: Bitmap?,
        file: File?,
        format: Bitmap.CompressFormat?,
        quality: Int = 100,
        recycle: Boolean = false
    ): Boolean {
        // The second check smart-casts src to non-null for the rest of the method.
        if (src.isNullOrEmpty()) return false
        src ?: return false
        if (src.isRecycled) return false
        // Any old file at this path is replaced; if creating it fails, nothing is written and the
        // result is false.
        if (!FileUtils.createFileByDeleteOldFile(file)) return false
        // Stays false if compress returns false or an IOException is thrown.
        var ret = false
        try {
            // Both use blocks close their streams even on an exception, and closing the buffered
            // stream flushes it into the file stream first.
            FileOutputStream(file).use { fos ->
                BufferedOutputStream(fos).use { bos ->
                    ret = src.compress(format!!, quality, bos)
                }
            }
            // Recycling happens only after the streams are closed, whatever compress returned, but
            // not when an IOException was thrown earlier.
            if (recycle && !src.isRecycled) src.recycle()
        } catch (e: IOException) {
            e.debugString()
        }

        return ret
    }

    /**
     * 保存位图到系统相册
     * <p>Android 9 及以下直接写入 DCIM/相册名称 目录并通知系统扫描，更高版本通过 MediaStore 写入 DCIM/相册名称</p>
     * @param src      　位图
     * @param dirName　相册名称，默认使用当前app包名
     * @param format    　图片保存格式
     * @param quality   图片压缩质量
     * @param recycle　保存完以后是否要回收位图资源（仅 Android 9 及以下）
     * @return 保存后的文件，失败时为 null
     */
    fun saveAlbum(
        src: Bitmap?,
        dirName: String?,
        format: Bitmap.CompressFormat,
        quality: Int = 100,
        recycle: Boolean = false
    ): File? {
        if (src.isNullOrEmpty()) return null
        src ?: return null
        // A null or empty dirName falls back to the package name from app(), so the album folder
        // is never blank.
        val fileName = dirName.takeIf { !it.isNullOrEmpty() } ?: app().packageName
        // JPEG gets the extension "JPG" and other formats use their enum name, such as "PNG" or
        // "WEBP".
        val postfix = if (Bitmap.CompressFormat.JPEG == format) "JPG" else format.name
        // For example, time 1234567890123 with quality 90 and JPEG gives "1234567890123_90.JPG".
        val fullName = "${System.currentTimeMillis()}_$quality.${postfix}"
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val dir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // This is a plain File under DCIM/<album>/, not a content Uri, and it is the value
            // returned on success.
            val uri = File(dir, "${fileName}/${fullName}")
            if (!saveFile(src, uri, format, quality, recycle)) return null
            //必须手动刷新系统媒体库，否则保存的资源不会被扫描
            FileUtils.notifySystemToScan(app(), uri)
            uri
        } else {
            //android10以上的方式
            val values = ContentValues().apply {
                // 保存的文件名，不能带路径
                put(MediaStore.Images.Media.DISPLAY_NAME, fullName)
                // 设置保存的图片格式
                put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                val path = "${Environment.DIRECTORY_DCIM}/${fileName}"
                // 图片在系统相册里面显示的位置：DCIM/相册名称
                put(MediaStore.Images.Media.RELATIVE_PATH, path)
                // The row stays pending, hidden from other apps, until the update below sets it to
                // 0.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            // If the insert returns null, the method returns null and nothing is written.
            val uri =
                app().contentResolver
                    .insert(
                        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                            // The external images collection is used when external storage is
                            // mounted, otherwise the internal one.
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else {
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI
                        }, values
                    ) ?: return null

            try {
                app().contentResolver.openOutputStream(uri)
                    ?.use { src.compress(format, quality, it) }
                // The same ContentValues is cleared and reused, so the update touches only
                // IS_PENDING.
                val sb = values.apply {
                    clear()
                    //存储完成
                    put(MediaStore.Images.Media.IS_PENDING, 0)
                }
                app().contentResolver.update(uri, sb, null, null)
                // The result is whatever UriUtils.uri2File yields for the new content Uri.
                UriUtils.uri2File(app(), uri)
            } catch (e: Exception) {
                //失败时删除无效中间文件
                app().contentResolver.delete(uri, null, null)
                // After the row is deleted, null is returned.
                e.debugString()
                null
            }
        }
    }

    /**
     * @param ctx
     * @param description 相册抬头
     * @param directory [Environment.DIRECTORY_PICTURES] 下的子目录（仅 Android 10 及以上）
     * @param filename 文件名
     * @param bitmap
     * @param format 写入的格式, 也决定 MIME 类型
     * @return 是否保存成功
     */
    fun saveGallery(
        ctx: Context,
        description: String,
        directory: String,
        filename: String,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    ): Boolean {
        val time = System.currentTimeMillis()
        // Any format other than JPEG or PNG is written with the webp MIME type.
        val mimeType = when (format) {
            Bitmap.CompressFormat.JPEG -> "image/jpeg"
            Bitmap.CompressFormat.PNG -> "image/png"
            else -> "image/webp"
        }

        // RELATIVE_PATH, DATE_EXPIRES and IS_PENDING are put only on Android 10 and above.
        val values = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DESCRIPTION, description)
                put(MediaStore.MediaColumns.TITLE, filename)
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                // MediaStore dates are in seconds, so 1234567890123 ms is stored as 1234567890.
                put(MediaStore.MediaColumns.DATE_ADDED, time / 1000)
                put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000)
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + directory
                )
                // 保存一天
                put(MediaStore.MediaColumns.DATE_EXPIRES, (time + DateUtils.DAY_IN_MILLIS) / 1000)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        } else {
            // On Android 9 and below only the descriptive columns are set, with no relative path.
            ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DESCRIPTION, description)
                put(MediaStore.MediaColumns.TITLE, filename)
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.DATE_ADDED, time / 1000)
                put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000)

            }
        }

        val resolver = ctx.contentResolver
        val uri = resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        ) ?: return false
        return try {
            // If the stream is null, the write is skipped and the method still returns true.
            resolver.openOutputStream(uri)?.use {
                // The bytes are in the given format, as the MIME type says; a false compress result
                // is turned into an exception so the catch block cleans up.
                if (!bitmap.compress(format, 100, it))
                    throw IOException("Failed to compress")
            }

            // Clearing IS_PENDING and DATE_EXPIRES turns the temporary one-day entry into a kept
            // image; without this, it would stay hidden and expire.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                values.apply {
                    clear()
                    put(MediaStore.MediaColumns.IS_PENDING, 0)
                    // 清除过期时间
                    putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                    resolver.update(uri, values, null, null)
                }
            }
            true
        } catch (e: Exception) {
            // The row is deleted only on Android 11 and above when the app also targets 11 or
            // higher; in other cases the inserted row is left in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                ctx.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R
            ) {
                // delete(Uri, Bundle) is the overload added in API 30, which matches the version
                // check above.
                resolver.delete(uri, null)
            }
            false
        }
    }
}
