package com.eltetor.code.android.tool.resource

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapTransformUtils {

    fun scale(src: Bitmap?, scaleWidth: Float, scaleHeight: Float, recycle: Boolean = false): Bitmap? {
        if (src.isNullOrEmpty()) return null
        src ?: return null
        val matrix = Matrix()
        matrix.setScale(scaleWidth, scaleHeight)
        // With filter true, the matrix result is smoothed; a scale of 0 or a negative factor is
        // not guarded here.
        val ret = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
        // createBitmap may return src itself when no transform is needed, so recycling is skipped
        // in that case to avoid returning a recycled bitmap.
        if (recycle && !src.isRecycled && ret != src) src.recycle()
        return ret
    }

    /**
     * 裁剪
     *
     * @param src       源位图
     * @param x         需要裁剪的起始点x
     * @param y         需要裁剪的起始点y
     * @param width     需要裁剪的宽
     * @param height    需要裁剪的高
     * @param recycle   是否回收
     * @return 裁剪后的位图
     */
    fun clip(
        src: Bitmap?,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        recycle: Boolean = false
    ): Bitmap? {
        if (src.isNullOrEmpty()) return null
        src ?: return null
        // The clip rectangle must lie inside src; createBitmap throws rather than returning null
        // when it does not.
        val ret = Bitmap.createBitmap(src, x, y, width, height)
        if (recycle && !src.isRecycled && ret != src) src.recycle()
        return ret
    }

    /**
     * 倾斜
     *　float kx x 方向的倾斜因子
     *　float ky y 方向的倾斜因子
     *　float px 倾斜的中心点（X）轴坐标
     *　float py 倾斜的中心点（Y）轴坐标
     * @param recycle 是否回收
     * @return 倾斜后的位图
     */
    fun skew(
        src: Bitmap?,
        kx: Float,
        ky: Float,
        px: Float = 0f,
        py: Float = 0f,
        recycle: Boolean = false
    ): Bitmap? {
        if (src.isNullOrEmpty()) return null
        src ?: return null
        val matrix = Matrix()
        // px and py default to 0, so the skew pivots on the top-left corner unless given.
        matrix.setSkew(kx, ky, px, py)
        val ret = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
        if (recycle && !src.isRecycled && ret != src) src.recycle()
        return ret
    }

    /**
     * 旋转
     *
     * @param src     源位图
     * @param degrees 旋转角度
     * @param px      旋转中心px坐标
     * @param py      旋转中心py坐标
     * @param recycle 是否回收
     * @return 旋转后的位图
     */
    fun rotate(
        src: Bitmap?,
        degrees: Int,
        px: Float,
        py: Float,
        recycle: Boolean = false
    ): Bitmap? {
        if (src.isNullOrEmpty()) return null
        src ?: return null
        // A zero angle returns src unchanged, and recycle is ignored so the caller never receives
        // a recycled bitmap.
        if (degrees == 0) return src
        val matrix = Matrix()
        matrix.setRotate(degrees.toFloat(), px, py)
        // The resulting bitmap is sized to the rotated bounds, so for 90 degrees width and height
        // swap regardless of px and py.
        val ret = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
        if (recycle && !src.isRecycled && ret != src) src.recycle()
        return ret
    }

    /**
     * 缩放(返回新的bitmap)
     */
    fun scale(
        src: Bitmap?,
        newWidth: Int,
        newHeight: Int,
        recycle: Boolean = false
    ): Bitmap? {
        if (src.isNullOrEmpty()) return null
        src ?: return null
        // Width and height must be positive; createScaledBitmap throws otherwise.
        val ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true)
        if (recycle && !src.isRecycled && ret != src) src.recycle()
        return ret
    }
}
