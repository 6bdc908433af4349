/*
 * Shows a bitmap under a centred square viewport, lets the user pan and pinch-zoom it while the
 * viewport stays fully covered by the image, and cuts out the covered region at source resolution.
 * All geometry lives in one shared imageMatrix that maps bitmap pixels to view coordinates.
 * fitToViewport sets the matrix whenever the bitmap or the view size changes. Touch and scale
 * gestures post translations and scales onto it, and keepViewportCovered corrects it after each
 * change. crop() inverts the same matrix to map the viewport back into bitmap pixels, and nothing
 * is drawn or fitted until both a bitmap and a non-zero size exist.
 */
package com.eltetor.code.android.imageview.cropimageview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * 裁剪图片: 图片铺满居中的正方形取景框, 可拖动和双指缩放, 取景框外盖一层遮罩;
 * crop() 取出取景框内的图片
 */
class CropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    /**
     * Every gesture composes onto this matrix with post calls, so each later change acts in view
     * space rather than in bitmap space.
     */
    private val imageMatrix = Matrix()
    /**
     * Paints the four bands around the viewport; setViewportOverlayColor replaces its colour and
     * redraws.
     */
    private val overlayPaint = Paint().apply { color = 0x99000000.toInt() }
    /**
     * Last pointer position, used to turn each ACTION_MOVE into a delta for a one-finger drag.
     */
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scaling about the focus point keeps the content under the fingers in place; the
            // correction that follows may enlarge or shift the image again.
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepViewportCovered()
            return true
        }
    })

    fun setViewportOverlayColor(color: Int) {
        overlayPaint.color = color
        invalidate()
    }

    /**
     * Setting a bitmap resets zoom and pan to the fitted state; if the view has no size yet,
     * onSizeChanged does the fit later.
     */
    fun setImageBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        fitToViewport()
    }

    /**
     * 取景框内的图片, 按原图像素裁出
     */
    fun crop(): Bitmap {
        // Throws IllegalStateException when no bitmap has been set.
        val source = checkNotNull(bitmap) { "No image to crop" }
        val area = RectF(viewport())
        // The inverted matrix takes the viewport from view space back into bitmap pixels; with
        // only scales and translations applied, mapRect gives the exact rectangle.
        Matrix().also { imageMatrix.invert(it) }.mapRect(area)
        // Clamping keeps the region inside the bitmap and at least one pixel wide and tall, so
        // createBitmap always gets a positive size; e.g. a right edge of 1000.6 on a 1000-px
        // bitmap truncates to 1000 and stays there.
        val left = area.left.toInt().coerceIn(0, source.width - 1)
        val top = area.top.toInt().coerceIn(0, source.height - 1)
        val right = area.right.toInt().coerceIn(left + 1, source.width)
        val bottom = area.bottom.toInt().coerceIn(top + 1, source.height)
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top)
    }

    private fun viewport(): RectF {
        // The viewport is the largest centred square; in a 1080×1920 view it spans x 0..1080 and y
        // 420..1500.
        val side = min(width, height).toFloat()
        return RectF((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
    }

    private fun fitToViewport() {
        val source = bitmap ?: return
        if (width == 0 || height == 0) return
        val frame = viewport()
        // The larger ratio makes the image cover the square, like centre-crop: a 4000×3000 bitmap
        // in a 1080 square gets max(0.27, 0.36) = 0.36, so it becomes 1440×1080, overflowing
        // sideways and fitting vertically.
        val scale = max(frame.width() / source.width, frame.height() / source.height)
        imageMatrix.setScale(scale, scale)
        // The translation runs after the scale, so it centres the scaled size; in the example
        // above, the 1440-wide image gets its left edge at centerX − 720.
        imageMatrix.postTranslate(frame.centerX() - source.width * scale / 2, frame.centerY() - source.height * scale / 2)
        invalidate()
    }

    /** The image may not shrink or move so far that the viewport shows anything beside it. */
    private fun keepViewportCovered() {
        val source = bitmap ?: return
        val frame = viewport()
        val shown = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()).also { imageMatrix.mapRect(it) }
        // Factor by which the shown image falls short of the viewport on its tighter axis; a value
        // above 1 means a pinch shrank it too far.
        val grow = max(frame.width() / shown.width(), frame.height() / shown.height())
        if (grow > 1f) {
            // Scaling about the viewport centre restores cover, and the shown rect is remapped
            // because the pan correction below needs the new bounds.
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY())
            shown.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
            imageMatrix.mapRect(shown)
        }
        // Once the image is at least as large as the frame, at most one edge per axis can sit
        // inside it, so shifting by that gap closes it without opening the opposite side.
        val dx = if (shown.left > frame.left) frame.left - shown.left else if (shown.right < frame.right) frame.right - shown.right else 0f
        val dy = if (shown.top > frame.top) frame.top - shown.top else if (shown.bottom < frame.bottom) frame.bottom - shown.bottom else 0f
        imageMatrix.postTranslate(dx, dy)
        invalidate()
    }

    /**
     * Refitting on every size change drops any zoom and pan the user had made.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitToViewport()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scale detector sees every event first, so its isInProgress flag is current when
        // ACTION_MOVE is checked below.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, the drag anchor moves to a remaining pointer so the next
                // one-finger move doesn't jump by the distance between the fingers; index 1 is
                // taken if pointer 0 lifted, otherwise pointer 0.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            // Panning is skipped during a pinch and while more than one pointer is down, leaving
            // multi-finger motion to the scale detector.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                keepViewportCovered()
                lastX = event.x
                lastY = event.y
            }
        }
        // Claiming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        canvas.drawBitmap(source, imageMatrix, null)
        val frame = viewport()
        // Drawn after the bitmap so they darken it; full-width bands above and below plus side
        // strips between frame.top and frame.bottom tile everything outside the viewport without
        // overlapping.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top, overlayPaint)
        canvas.drawRect(0f, frame.bottom, width.toFloat(), height.toFloat(), overlayPaint)
        canvas.drawRect(0f, frame.top, frame.left, frame.bottom, overlayPaint)
        canvas.drawRect(frame.right, frame.top, width.toFloat(), frame.bottom, overlayPaint)
    }
}
