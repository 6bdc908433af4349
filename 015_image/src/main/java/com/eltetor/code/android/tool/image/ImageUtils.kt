/*
 * Wraps Glide to load resource, URL, GIF and circle-cropped images into an ImageView, reads EXIF
 * rotation, and classifies image files by their leading bytes. Each loader catches its own
 * exceptions and either sets the resource directly or only logs through debugString. Rotation
 * lookup goes from a content Uri, through a MediaStore query, to a file path and then to
 * ExifInterface. Type detection goes from path to File to stream to a 12-byte header, which is
 * matched as a hex string. The isGif, isPng, isJpeg and isBmp helpers instead compare raw bytes of
 * an array the caller passes in.
 */
package com.eltetor.code.android.tool.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.MediaStore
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

/**
 * Stateless singleton: every member gets its context or data as arguments, so calls can be made in
 * any order.
 */
object ImageUtils {

    /**
     * 加载图片 - Glide加载
     */
    fun loadImage(context: Context, target: ImageView, @DrawableRes imgRes: Int) {
        try {
            // fitCenter scales the bitmap to fit inside the view while keeping its aspect ratio.
            Glide.with(context).asBitmap().load(imgRes).fitCenter().into(target)
        } catch (e: Exception) {
            // If starting the Glide request throws, the drawable is set at once, without Glide's
            // scaling.
            target.setImageResource(imgRes)
        }
    }

    /**
     * 加载图片 - Glide加载
     */
    fun loadImage(context: Context, url: String, errorRes: Int,
                  placeholderRes: Int, target: ImageView) {
        try {
            // Only these two spellings are matched, so a URL ending in ".Svg" still goes to Glide.
            if (url.endsWith(".svg") || url.endsWith(".SVG")) {
                // SVG images are skipped
            } else {
                // AUTOMATIC lets Glide choose what to keep in the disk cache from the data source,
                // and dontAnimate drops the cross-fade.
                val requestOptions = RequestOptions()
                    .placeholder(placeholderRes)
                    .error(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()

                // A CustomViewTarget is used instead of into(target) so that each outcome sets the
                // view itself, by resource id rather than from the drawables Glide passes in.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(object : CustomViewTarget<ImageView, Bitmap>(target) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // The errorDrawable argument is ignored, and errorRes is applied
                            // directly.
                            view.setImageResource(errorRes)
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            view.setImageBitmap(resource)
                        }

                        // Called when Glide clears the request, for example when the view is
                        // reused, so the view goes back to the placeholder instead of a bitmap
                        // Glide has released.
                        override fun onResourceCleared(placeholder: Drawable?) {
                            view.setImageResource(placeholderRes)
                        }
                    })
            }
        } catch (e: Exception) {
            // Failures are only logged, and the view keeps whatever it showed before.
            e.debugString()
        }
    }

    /**
     * 加载GIF图片
     */
    fun loadGifImage(context: Context, target: ImageView, @DrawableRes imgRes: Int) {
        try {
            // asGif decodes the resource as an animated GIF; if starting the request throws, the
            // catch shows it as a plain drawable.
            Glide.with(context).asGif().load(imgRes).fitCenter().into(target)
        } catch (e: Exception) {
            target.setImageResource(imgRes)
        }
    }

    /**
     * 加载圆形图像 Glide加载
     */
    fun loadCircleImage(
        context: Context, url: String,
        placeholder: Drawable, errorDrawable: Drawable,
        target: ImageView
    ) {
        try {

            // Unlike loadImage, placeholder and error are Drawables rather than resource ids, and
            // circleCrop crops the result to a circle before it is shown.
            val options = RequestOptions().placeholder(placeholder)
                .error(errorDrawable)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .circleCrop().dontAnimate()
            Glide.with(context)
                .load(url)
                .apply(options)
                .into(target)

        } catch (e: Exception) {
            e.debugString()
        }
    }

    /**
     * 从指定Uri获取图片旋转角度
     * @param context   上下文
     * @param imageUri  图片Uri
     * @return 旋转角度
     */
    fun getRotateDegree(context: Context, imageUri: Uri?): Int {
        // A null Uri yields 0, the same result as an image with no rotation.
        if (null == imageUri) return 0
        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
        // Only the DATA column is requested, because it holds the file path that the EXIF read
        // needs.
        val cursor = context.contentResolver.query(imageUri, projection, null, null, null)
        // Yields 0 when the query returns a null cursor or an empty result.
        return cursor?.use {
            // An empty cursor returns 0 from the use block, and use closes the cursor on every
            // path.
            if (!it.moveToFirst()) return@use 0
            val imagePath = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
            // Delegates to the path overload; for example, a photo whose EXIF orientation is
            // ROTATE_90 yields 90.
            getRotateDegree(context, imagePath)
        } ?: 0
    }

    /**
     * 获取图片旋转角度
     * @param context   上下文
     * @param filePath  图片路径
     * @return 旋转角度
     */
    fun getRotateDegree(context: Context, filePath: String?): Int {
        // A null or missing path returns 0 before ExifInterface is built, which is what keeps the
        // !! below from throwing.
        if (!FileUtils.isFileExists(context, filePath)) return 0
        try {
            val exifInterface = ExifInterface(filePath!!)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three pure rotations map to degrees. Mirrored or transposed orientations,
            // and ORIENTATION_NORMAL, all give 0.
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            // A file that cannot be read is logged and treated as not rotated.
            e.debugString()
        }
        return 0
    }

    /**
     * Determine if the picture.
     *
     * @param file The file to be judged.
     * @return `true`: yes<br></br>`false`: no
     */
    fun isImage(file: File?) = file != null
            && file.exists()
            && isImage(file.path)

    /**
     * Determine if the picture.
     *
     * @param filePath The path of file.
     * @return `true`: yes<br></br>`false`: no
     */
    fun isImage(filePath: String?) = try {
        val options = BitmapFactory.Options()
        // inJustDecodeBounds makes decodeFile parse only the header and fill outWidth and
        // outHeight, without allocating pixel memory.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        // Positive sizes mean BitmapFactory recognised the format. A null or undecodable path
        // leaves them non-positive.
        options.outWidth > 0 && options.outHeight > 0
    } catch (e: Exception) {
        false
    }

    /**
     * Return the type of image.
     *
     * @param filePath The path of file.
     * @return the type of image
     */
    fun getImageType(filePath: String?): ImageType? = getImageType(FileUtils.getFileByPath(filePath))

    /**
     * Return the type of image.
     *
     * @param file The file.
     * @return the type of image
     */
    fun getImageType(file: File?): ImageType? {
        // Every failure returns null rather than TYPE_UNKNOWN, including a missing file, whose
        // FileNotFoundException is an IOException.
        if (file == null) return null
        var inputStream: InputStream? = null
        return try {
            inputStream = FileInputStream(file)
            getImageType(inputStream)
        } catch (e: IOException) {
            e.debugString()
            null
        } finally {
            try {
                // Closing happens in finally, so the stream is released whether detection
                // succeeded or threw.
                inputStream?.close()
            } catch (e: IOException) {
                e.debugString()
            }
        }
    }

    /**
     * Return the type of image.
     *
     * @param `is` The input stream.
     * @return the type of image
     */
    private fun getImageType(`is`: InputStream?): ImageType? {
        if (`is` == null) return null
        return try {
            // Twelve bytes cover every signature checked below, including the WebP check at the
            // end of the header.
            val bytes = ByteArray(12)
            // One read may return fewer than 12 bytes. Only an empty stream, which returns -1,
            // gives null.
            if (`is`.read(bytes) != -1) getImageType(bytes) else null
        } catch (e: IOException) {
            e.debugString()
            null
        }
    }

    /**
     * Return the type of image.
     *
     * @param bytes The bytes.
     * @return the type of image
     */
    private fun getImageType(bytes: ByteArray): ImageType? {
        // The header is compared as an uppercase hex string so that the checks below can use
        // contains, startsWith and endsWith.
        val type = ByteUtils.bytes2Hex(bytes).uppercase()
        // Checks run in this order and the first match wins. All but the WebP check use contains,
        // so a pattern anywhere in the header counts, not only at its start. WebP needs both the
        // first and the last four of the 12 bytes to match.
        return if (type.contains("FFD8FF")) ImageType.TYPE_JPG
        else if (type.contains("89504E47")) ImageType.TYPE_PNG
        else if (type.contains("47494638")) ImageType.TYPE_GIF
        else if (type.contains("49492A00") || type.contains("4D4D002A")) ImageType.TYPE_TIFF
        else if (type.contains("424D")) ImageType.TYPE_BMP
        else if (type.startsWith("52494646") && type.endsWith("57454250")) ImageType.TYPE_WEBP
        else if (type.contains("00000100") || type.contains("00000200")) ImageType.TYPE_ICO
        else ImageType.TYPE_UNKNOWN
    }

    /**
     * Compares raw bytes with ASCII characters: "GIF8", then '7' or '9', then 'a'. Arrays shorter
     * than 6 bytes return false.
     */
    fun isGif(b: ByteArray): Boolean {
        return (b.size >= 6 && b[0].toInt() == 'G'.toByte().toInt() && b[1].toInt() == 'I'.toByte().toInt()
                && b[2].toInt() == 'F'.toByte().toInt() && b[3].toInt() == '8'.toByte().toInt() && (b[4].toInt() == '7'.toByte().toInt() || b[4].toInt() == '9'.toByte().toInt()
                ) && b[5].toInt() == 'a'.toByte().toInt())
    }

    /**
     * toByte wraps values above 127, so 137 becomes -119 and matches Kotlin's signed Byte. Arrays
     * shorter than 8 bytes return false.
     */
    fun isPng(b: ByteArray): Boolean {
        return (b.size >= 8 && b[0].toInt() == 137.toByte().toInt()
                && b[1].toInt() == 80.toByte().toInt() && b[2].toInt() == 78.toByte().toInt()
                && b[3].toInt() == 71.toByte().toInt() && b[4].toInt() == 13.toByte().toInt()
                && b[5].toInt() == 10.toByte().toInt() && b[6].toInt() == 26.toByte().toInt()
                && b[7].toInt() == 10.toByte().toInt())
    }

    /**
     * 0xFF.toByte() is -1, so the signed bytes compare directly. Only the first two bytes are
     * checked.
     */
    fun isJpeg(b: ByteArray): Boolean {
        return b.size >= 2 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte()
    }

    /**
     * Compares the first two bytes, as signed ints, with 66 and 77. Arrays shorter than 2 bytes
     * return false.
     */
    fun isBmp(b: ByteArray): Boolean {
        return b.size >= 2 && b[0].toInt() == 66 && b[1].toInt() == 77
    }

}
