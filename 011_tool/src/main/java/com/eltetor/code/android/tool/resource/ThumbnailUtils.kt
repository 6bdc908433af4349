/*
 * Wraps the platform android.media.ThumbnailUtils. The three file-based creators call it only when
 * both the device and the app's targetSdkVersion are at Android Q or above, and otherwise return
 * null without reading the file. extractThumbnail forwards to the platform with no version check.
 */
package com.eltetor.code.android.tool.resource

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.CancellationSignal
import android.util.Size
import java.io.File

object ThumbnailUtils {

    fun createAudioThumbnail(
        context: Context,
        file: File,
        size: Size,
        signal: CancellationSignal? = null
    ): Bitmap? {
        // Both checks must pass, so an app targeting an older level gets null even on a Q device.
        // The platform call throws IOException when it can't make a thumbnail, and nothing here
        // catches it.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q
        ) {
            android.media.ThumbnailUtils.createAudioThumbnail(file, size, signal)
        } else {
            null
        }
    }

    fun createImageThumbnail(
        context: Context,
        file: File,
        size: Size,
        signal: CancellationSignal? = null
    ): Bitmap? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q
        ) {
            android.media.ThumbnailUtils.createImageThumbnail(file, size, signal)
        } else {
            null
        }
    }

    fun createVideoThumbnail(
        context: Context,
        file: File,
        size: Size,
        signal: CancellationSignal? = null
    ): Bitmap? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q
        ) {
            android.media.ThumbnailUtils.createVideoThumbnail(file, size, signal)
        } else {
            null
        }
    }

    fun extractThumbnail(
        source: Bitmap,
        width: Int,
        height: Int,
        options: Int = 0
    ): Bitmap {
        // The platform crops the centre and scales it to width x height. options 0 sets no flag,
        // so source is not recycled.
        return android.media.ThumbnailUtils.extractThumbnail(source, width, height, options)
    }

}
