/*
 * Provides image helpers: loading images into views through Glide with fallbacks, reading a
 * photo's EXIF rotation, and detecting an image's format from its first bytes. The object keeps no
 * state, so its methods can be called in any order. Format detection runs through a chain: a path
 * becomes a File, the File is opened as a stream, up to 12 header bytes are read, and their hex
 * text is matched against known signatures. The Uri form of getRotateDegree looks up the file path
 * through MediaStore and then delegates to the path form.
 */
package com.eltetor.code.android.tool.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.eltetor.code.android.tool.datatype.ByteUtils
import com.eltetor.code.android.tool.debug.debugString
import com.eltetor.code.android.tool.storage.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

object ImageUtils {

    /**
     * 加载指定图片至ImageView
     * @param context Context
     * @param target ImageView ImageView
     * @param imgRes Int
     */
    fun loadImage(context: Context, target: ImageView, @DrawableRes imgRes: Int) {
        // Glide.with throws synchronously for an unusable context, such as a destroyed Activity.
        // In that case the catch sets the resource directly, with no scaling and no Glide caching.
        try {
            context.let {
                Glide.with(context).asBitmap().load(imgRes).fitCenter().into(target)
            }
        } catch (e: Exception) {
            target.setImageResource(imgRes)
        }
    }

    /**
     * 加载指定图片至View，可使用View的Background
     * @param context Context
     * @param url String
     * @param error Drawable
     * @param placeholder Drawable
     * @param target View
     */
    fun loadImage(
        context: Context,
        url: String,
        error: Drawable,
        placeholder: Drawable,
        target: View
    ) {
        try {
            url.let {
                // Only the exact endings ".svg" and ".SVG" are skipped, so a URL ending in ".Svg"
                // is still loaded. The return@let leaves only the let block, so the view is not
                // touched and keeps whatever it already shows.
                if (it.endsWith(".svg") || it.endsWith(".SVG")) {
                    //SVG资源不加载
                    return@let
                }
                // dontAnimate stops Glide's transition, so the bitmap appears at once. AUTOMATIC
                // lets Glide choose what to cache on disk for the given source.
                val options = RequestOptions()
                    .placeholder(placeholder)
                    .error(error)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                // A CustomViewTarget lets any View receive the result. Each callback checks
                // whether the view is an ImageView to choose between the image content and the
                // background.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(object : CustomViewTarget<View, Bitmap>(target) {
                        // Glide's errorDrawable argument is ignored. The error drawable captured
                        // from the caller is shown instead, which is the same drawable also given
                        // to the options.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            if (target is ImageView) {
                                target.setImageDrawable(error)
                            } else {
                                target.background = error
                            }
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (target is ImageView) {
                                target.setImageBitmap(resource)
                            } else {
                                // A View background needs a Drawable, so the bitmap is wrapped
                                // using the context's resources.
                                target.background = BitmapDrawable(context.resources, resource)
                            }
                        }

                        // Glide calls this when the request is cleared, for example when the
                        // target is reused for another load. The view is reset to the placeholder
                        // so the old bitmap is no longer shown.
                        override fun onResourceCleared(placeholder: Drawable?) {
                            if (target is ImageView) {
                                target.setImageDrawable(placeholder)
                            } else {
                                target.background = placeholder
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            // Only failures while setting up the request reach this catch. Load failures arrive
            // later through onLoadFailed.
            e.debugString()
        }
    }

    /**
     * 加载指定图片至View，可使用View的Background
     * @param context Context
     * @param url String
     * @param errorRes Int
     * @param placeholderRes Int
     * @param target View
     */
    fun loadImage(
        context: Context,
        url: String,
        @DrawableRes errorRes: Int,
        @DrawableRes placeholderRes: Int,
        target: View
    ) {
        try {
            url.let {
                if (it.endsWith(".svg") || it.endsWith(".SVG")) {
                    //SVG资源不加载
                    return@let
                }
                // Same flow as the Drawable overload, but resource ids are passed to Glide and
                // applied again by id in each callback.
                val options = RequestOptions()
                    .placeholder(placeholderRes)
                    .error(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(object : CustomViewTarget<View, Bitmap>(target) {
                        // Glide's errorDrawable is ignored, and errorRes is applied by id to the
                        // image or the background.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            if (target is ImageView) {
                                target.setImageResource(errorRes)
                            } else {
                                target.setBackgroundResource(errorRes)
                            }
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (target is ImageView) {
                                target.setImageBitmap(resource)
                            } else {
                                target.background =
                                    BitmapDrawable(context.resources, resource)
                            }
                        }

                        // On clear, the placeholder id is applied again rather than the Drawable
                        // that Glide passes in.
                        override fun onResourceCleared(placeholder: Drawable?) {
                            if (target is ImageView) {
                                target.setImageResource(placeholderRes)
                            } else {
                                target.setBackgroundResource(placeholderRes)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            e.debugString()
        }
    }

    /**
     * 加载Gif图片资源
     * @param context Context
     * @param target ImageView ImageView
     * @param imgRes Int
     */
    fun loadGifImage(context: Context, target: ImageView, @DrawableRes imgRes: Int) {
        try {
            context.let {
                // asGif decodes the resource as an animated GIF. If the resource is not a GIF, the
                // load fails asynchronously inside Glide rather than throwing, so the catch
                // fallback does not run in that case.
                Glide.with(it)
                    .asGif()
                    .load(imgRes)
                    .fitCenter()
                    .into(target)
            }
        } catch (e: Exception) {
            target.setImageResource(imgRes)
        }
    }

    /**
     * 加载圆形图片
     * @param context Context
     * @param url String
     * @param placeholder Drawable
     * @param errorDrawable Drawable
     * @param target ImageView
     */
    fun loadCircleImage(
        context: Context,
        url: String,
        placeholder: Drawable,
        errorDrawable: Drawable,
        target: ImageView
    ) {
        try {
            url.let {
                // circleCrop crops the result to a circle. Unlike loadImage, this method has no
                // SVG check, so every URL is requested.
                val options = RequestOptions()
                    .placeholder(placeholder)
                    .error(errorDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .circleCrop()
                    .dontAnimate()
                // With the ImageView as the direct target, Glide itself shows the placeholder, the
                // result and the error drawable.
                Glide.with(context).load(it).apply(options).into(target)
            }
        } catch (e: Exception) {
            e.debugString()
        }
    }

    /**
     * 获取图片旋转角度（Uri图片地址）
     * @param context Context
     * @param imageUri Uri?
     * @return Int
     */
    fun getRotateDegree(context: Context, imageUri: Uri?): Int {
        // A null Uri is treated as no rotation.
        if (imageUri == null) {
            return 0
        }
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // Only the MediaStore DATA column is requested, to turn the Uri into a file path. A null
        // cursor falls through to the trailing ?: 0.
        val cursor = context.contentResolver.query(imageUri, projection, null, null, null)
        return cursor?.use { c ->
            if (!c.moveToFirst()) return@use 0
            val imagePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // The path overload reads the EXIF data.
            getRotateDegree(context, imagePath)
        } ?: 0
    }

    /**
     * 获取图片旋转角度（图片存储路径）
     * @param context Context
     * @param filePath String?
     * @return Int
     */
    fun getRotateDegree(context: Context, filePath: String?): Int {
        // If FileUtils does not confirm that the path exists, the result is 0 without opening the
        // file.
        if (!FileUtils.isFileExists(context, filePath)) {
            return 0
        }
        return try {
            val exifInterface = ExifInterface(filePath!!)
            // A missing orientation tag defaults to ORIENTATION_NORMAL and so yields 0.
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three pure rotations map to degrees. Flipped or transposed orientations,
            // and any other value, give 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            // An unreadable file is logged and reported as 0 rather than thrown.
            e.debugString()
            0
        }
    }

    /**
     * 判断文件是否为图片文件
     * @param file File?
     * @return Boolean
     */
    fun isImage(file: File?): Boolean {
        // The && chain stops at the first false, so a path is decoded only when the file exists.
        return file != null && file.exists() && isImage(file.path)
    }

    /**
     * 判断文件是否为图片文件
     * @param filePath String?
     * @return Boolean
     */
    fun isImage(filePath: String?): Boolean {
        return try {
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds set, BitmapFactory reads only the size without allocating
            // pixels. If decoding fails, outWidth and outHeight are left non-positive, so the
            // check below returns false.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            options.outWidth > 0 && options.outHeight > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取图片类型(图片路径传入)
     * @param filePath String?
     * @return ImageType?
     */
    fun getImageType(filePath: String?): ImageType? {
        // The path is turned into a File by FileUtils. The File overload returns null when it gets
        // null.
        return getImageType(FileUtils.getFileByPath(filePath))
    }

    /**
     * 获取图片类型
     * @param file File?
     * @return ImageType?
     */
    fun getImageType(file: File?): ImageType? {
        if (file == null) {
            return null
        }
        var inputStream: InputStream? = null
        try {
            // A missing or unreadable file throws FileNotFoundException, which is an IOException,
            // so it ends in the null at the bottom.
            inputStream = FileInputStream(file)
            return getImageType(inputStream)
        } catch (e: IOException) {
            e.debugString()
        } finally {
            // 关闭失败不影响已得到的结果
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.debugString()
            }
        }
        return null
    }

    /**
     * 获取图片类型
     * @param inputStream InputStream?
     * @return ImageType?
     */
    private fun getImageType(inputStream: InputStream?): ImageType? {
        if (inputStream == null) {
            return null
        }
        return try {
            // read may fill fewer than 12 bytes for a short stream, and the unfilled bytes stay
            // zero. A result of -1 means the stream was empty, which gives null rather than
            // TYPE_UNKNOWN.
            val bytes = ByteArray(12)
            if (inputStream.read(bytes) != -1) {
                getImageType(bytes)
            } else {
                null
            }
        } catch (e: IOException) {
            e.debugString()
            null
        }
    }

    /**
     * 获取图片类型
     * @param bytes ByteArray
     * @return ImageType
     */
    private fun getImageType(bytes: ByteArray): ImageType {
        // The text is uppercased so the signature strings below match whatever hex case ByteUtils
        // returns.
        val type = ByteUtils.bytes2Hex(bytes).uppercase()
        // Branches are tried in order and the first match wins. contains searches the whole hex
        // text, not just its start.
        return when {
            type.contains("FFD8FF") -> ImageType.TYPE_JPG
            type.contains("89504E47") -> ImageType.TYPE_PNG
            type.contains("47494638") -> ImageType.TYPE_GIF
            type.contains("49492A00") || type.contains("4D4D002A") -> ImageType.TYPE_TIFF
            type.contains("424D") -> ImageType.TYPE_BMP
            // Only this branch checks both ends. startsWith tests the first four bytes and
            // endsWith tests the last four of the 12-byte buffer.
            type.startsWith("52494646") && type.endsWith("57454250") -> ImageType.TYPE_WEBP
            type.contains("00000100") || type.contains("00000200") -> ImageType.TYPE_ICO
            else -> ImageType.TYPE_UNKNOWN
        }
    }

    /**
     * 判断是否是 GIF 格式
     * @param b ByteArray
     * @return Boolean
     */
    fun isGif(b: ByteArray): Boolean {
        // The check needs at least 6 bytes, spelling "GIF87a" or "GIF89a".
        return if (b.size < 6) {
            false
        } else b[0] == 'G'.code.toByte() && b[1] == 'I'.code.toByte() && b[2] == 'F'.code.toByte() && b[3] == '8'.code.toByte() && (b[4] == '7'.code.toByte() || b[4] == '9'.code.toByte()) && b[5] == 'a'.code.toByte()
    }

    /**
     * 判断是否是 PNG 格式
     * @param b ByteArray
     * @return Boolean
     */
    fun isPng(b: ByteArray): Boolean {
        // The check needs at least 8 bytes. Negative literals are how Kotlin's signed Byte holds
        // values above 127.
        return if (b.size < 8) {
            false
        } else b[0] == (-119).toByte() && b[1] == 80.toByte() && b[2] == 78.toByte() && b[3] == 71.toByte() && b[4] == 13.toByte() && b[5] == 10.toByte() && b[6] == 26.toByte() && b[7] == 10.toByte()
    }

    /**
     * 判断是否是 JPEG 格式
     * @param b ByteArray
     * @return Boolean
     */
    fun isJpeg(b: ByteArray): Boolean {
        // The check needs only the first 2 bytes. The negative literals come from Kotlin's signed
        // Byte.
        return if (b.size < 2) {
            false
        } else b[0] == (-1).toByte() && b[1] == (-40).toByte()
    }

    /**
     * 判断是否是 BMP 格式
     * @param b ByteArray
     * @return Boolean
     */
    fun isBmp(b: ByteArray): Boolean {
        // The check needs 2 bytes spelling "BM".
        return if (b.size < 2) {
            false
        } else b[0] == 'B'.code.toByte() && b[1] == 'M'.code.toByte()
    }
}
