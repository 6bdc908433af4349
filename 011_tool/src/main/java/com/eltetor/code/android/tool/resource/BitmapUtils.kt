/*
 * Decodes bitmaps from files, paths, streams, byte arrays, drawable and raw resources and file
 * descriptors, and renders views and text into bitmaps. Every bounded overload decodes in two
 * passes. A bounds-only decode fills outWidth and outHeight, bitmapInSampleSize turns these into a
 * power-of-two sample size against the limits, and a second decode with that size builds the
 * scaled bitmap. Path overloads resolve through FileUtils and delegate to the File overloads, and
 * the bounded stream overload buffers into bytes and delegates to the byte-array one. Null or
 * missing inputs give null here instead of throwing.
 */
package com.eltetor.code.android.tool.resource

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AlignmentSpan
import android.util.TypedValue
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat

import com.eltetor.code.android.tool.app.app
import com.eltetor.code.android.tool.storage.FileUtils

import java.io.File
import java.io.FileDescriptor
import java.io.InputStream

object BitmapUtils {

    /**
     * 获取指定的矩形区域内的图片
     */
    fun getBitmap(src: Bitmap, x: Int, y: Int, width: Int, height: Int): Bitmap {
        // If either size is zero or negative, src itself is returned rather than a new bitmap, so
        // callers must not recycle the result independently of src; for example, width 0 gives
        // back src unchanged.
        return if (width > 0 && height > 0) Bitmap.createBitmap(src, x, y, width, height) else src
    }

    fun getBitmap(file: File?): Bitmap? {
        if (file == null) {
            return null
        }
        // A missing file yields null before BitmapFactory is ever called; the existence check goes
        // through FileUtils with the app context.
        if (!FileUtils.isFileExists(app(), file)) {
            return null
        }
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    fun getBitmap(file: File?, maxWidth: Int, maxHeight: Int): Bitmap? {
        if (file == null) {
            return null
        }
        if (!FileUtils.isFileExists(app(), file)) {
            return null
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds true this call allocates no pixels and returns null; it only
        // fills options.outWidth and outHeight, which bitmapInSampleSize reads next.
        BitmapFactory.decodeFile(file.absolutePath, options)
        // Worked example: a 4000x3000 image with a 1000x1000 limit halves to 2000x1500, then
        // 1000x750, giving inSampleSize 4.
        options.inSampleSize = bitmapInSampleSize(options, maxWidth, maxHeight)
        // Must be reset before the second pass, otherwise that decode would again return only
        // bounds and the method would return null.
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }

    fun getBitmap(filePath: String?): Bitmap? {
        val file = FileUtils.getFileByPath(filePath)
        return getBitmap(file)
    }

    fun getBitmap(filePath: String?, maxWidth: Int, maxHeight: Int): Bitmap? {
        val file = FileUtils.getFileByPath(filePath)
        return getBitmap(file, maxWidth, maxHeight)
    }

    fun getBitmap(inputStream: InputStream?): Bitmap? {
        return if (inputStream == null) {
            null
        } else BitmapFactory.decodeStream(inputStream)
    }

    fun getBitmap(inputStream: InputStream?, maxWidth: Int, maxHeight: Int): Bitmap? {
        if (inputStream == null) {
            return null
        }
        // The stream can be read only once, so its bytes are decoded twice from memory.
        val data = inputStream.readBytes()
        // The whole buffer is passed as offset 0 and length data.size.
        return getBitmap(data, 0, data.size, maxWidth, maxHeight)
    }

    fun getBitmap(data: ByteArray): Bitmap? {
        // Only an empty array is rejected up front; other undecodable bytes make BitmapFactory
        // itself return null.
        return if (data.isEmpty()) {
            null
        } else BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    fun getBitmap(data: ByteArray, offset: Int, length: Int, maxWidth: Int, maxHeight: Int): Bitmap? {
        if (data.isEmpty()) {
            return null
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Both passes read only the slice from offset to offset plus length.
        BitmapFactory.decodeByteArray(data, offset, length, options)
        options.inSampleSize = bitmapInSampleSize(options, maxWidth, maxHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(data, offset, length, options)
    }

    fun getBitmap(@DrawableRes resId: Int): Bitmap? {
        val context = app()
        // A missing drawable gives null; otherwise drawable2Bitmap returns a BitmapDrawable's own
        // bitmap, or rasterises any other drawable at its intrinsic size.
        val d: Drawable = ContextCompat.getDrawable(context, resId) ?: return null
        return drawable2Bitmap(d)
    }

    fun getBitmap(resId: Int, maxWidth: Int, maxHeight: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
        val options = BitmapFactory.Options()
        val res = app().resources
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)
        options.inSampleSize = bitmapInSampleSize(options, maxWidth, maxHeight)
        options.inJustDecodeBounds = false
        // The preferred config is set only for the pixel pass, since the bounds pass allocates
        // nothing.
        options.inPreferredConfig = config
        return BitmapFactory.decodeResource(res, resId, options)
    }

    fun getBitmap(@RawRes resId: Int, region: Rect, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
        // An empty rect, one with zero or negative width or height, returns null without opening
        // the resource.
        if (region.isEmpty) {
            return null
        }
        return try {
            val value = TypedValue()
            // use closes the raw stream after decoding, also when decoding throws.
            app().resources.openRawResource(resId, value).use {
                val decoder = BitmapRegionDecoder.newInstance(it, false)
                val options = BitmapFactory.Options().apply {
                    inPreferredConfig = config
                }
                // Any exception from opening the resource, creating the decoder or decoding the
                // region is turned into null by the catch below.
                decoder?.decodeRegion(region, options)
            }
        } catch (ex: Exception) {
            null
        }
    }

    fun getBitmap(fd: FileDescriptor?): Bitmap? {
        return if (fd == null) {
            null
        } else BitmapFactory.decodeFileDescriptor(fd)
    }

    fun getBitmap(fd: FileDescriptor?, maxWidth: Int, maxHeight: Int): Bitmap? {
        if (fd == null) {
            return null
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // Same two-pass scheme as the File overload; null is passed for the padding rect.
        BitmapFactory.decodeFileDescriptor(fd, null, options)
        options.inSampleSize = bitmapInSampleSize(options, maxWidth, maxHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFileDescriptor(fd, null, options)
    }

    fun view2Bitmap(view: View?, config: Bitmap.Config = Bitmap.Config.RGB_565): Bitmap? {
        if (view == null) {
            return null
        }
        // Both caching flags are saved here and restored at the end, so the view's caching state
        // is the same after the call.
        val isDrawingCacheEnabled = view.isDrawingCacheEnabled
        val willNotCacheDrawing = view.willNotCacheDrawing()
        view.isDrawingCacheEnabled = true
        view.setWillNotCacheDrawing(false)
        val drawingCache = view.drawingCache
        val bitmap: Bitmap
        if (drawingCache != null && !drawingCache.isRecycled) {
            // The result is built from the cache with createBitmap rather than handing back the
            // cache bitmap itself.
            bitmap = Bitmap.createBitmap(drawingCache)
        } else {
            // When no cache is available, for example for a view not yet laid out, the view is
            // measured with UNSPECIFIED specs so it takes its wanted size, then laid out at the
            // origin before the cache is built.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            val cacheBitmap = view.drawingCache
            bitmap = if (cacheBitmap != null && !cacheBitmap.isRecycled) {
                Bitmap.createBitmap(cacheBitmap)
            } else {
                // Last fallback: the view draws straight onto a new bitmap of its measured size in
                // config, RGB_565 by default, which has no alpha channel.
                val creatBitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight,
                        config)
                val canvas = Canvas(creatBitmap)
                view.draw(canvas)
                creatBitmap
            }
        }
        view.setWillNotCacheDrawing(willNotCacheDrawing)
        view.isDrawingCacheEnabled = isDrawingCacheEnabled
        return bitmap
    }

    fun text2Bitmap(text: CharSequence, fontSize: Float, typeface: Typeface?, textColor: Int,
                    width: Int, height: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
        val ss = SpannableString(text)
        // The centre span overrides the layout's ALIGN_NORMAL, so each line is centred
        // horizontally within width.
        ss.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, ss.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val textPaint = TextPaint().apply {
            textSize = fontSize
            if (typeface != null) {
                this.typeface = typeface
            }
            color = textColor
        }
        val staticLayout = DynamicLayout(ss, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
                1F, 1F, false)
        // The bitmap is at least height tall and grows to fit the full text layout.
        val realHeight = if (staticLayout.height > height) staticLayout.height else height
        val bitmap = Bitmap.createBitmap(width, realHeight, config)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        staticLayout.draw(canvas)
        // Crops the vertical middle. A 300-pixel layout with height 100 gives y 100, keeping rows
        // 100 to 199. Shorter text gives offset 0, so it stays at the top.
        return getBitmap(bitmap, 0, (realHeight - height) / 2, width, height)
    }

    fun getSize(filePath: String?): IntArray {
        return getSize(FileUtils.getFileByPath(filePath))
    }

    /**
     * A null file gives [0, 0]; if decoding fails, the array holds whatever BitmapFactory left in
     * outWidth and outHeight.
     */
    fun getSize(file: File?): IntArray {
        if (file == null) {
            return intArrayOf(0, 0)
        }
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        // Only bounds are decoded, so no pixel memory is allocated.
        BitmapFactory.decodeFile(file.absolutePath, opts)
        return intArrayOf(opts.outWidth, opts.outHeight)
    }

}
