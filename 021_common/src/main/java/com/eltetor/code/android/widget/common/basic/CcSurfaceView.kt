/*
 * SurfaceView that runs a background loop for as long as its surface exists. Surface creation sets
 * mDrawing and starts a thread on run(), and surface destruction clears the flag, which ends the
 * loop. Each pass locks the holder's canvas and posts it back without painting on it here.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

open class CcSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback, Runnable {

    /**
     * SurfaceHolder是SurfaceView的控制器，用它来操控surface。处理它的Canvas上画的效果和动画，控制表面，大小，像素等。
     */
    private var mHolder: SurfaceHolder = holder

    /**
     * SurfaceView中的画布Canvas
     */
    private var mCanvas: Canvas? = null

    /**
     * 绘图的标识
     */
    private var mDrawing = false

    /**
     * 绘图时长
     */
    private val mDrawAdjust = 100

    init {
        /**
         * holder加入回调接口
         */
        mHolder.addCallback(this)
        /**
         * setFocusable()设置了之后，控件就有了焦点，如果想让焦点只在自己需要的时候具有就要在它构造函数中调用函数setFocusable(false)。
         * setFocusableInTouchMode()方法的意思是当该控件触摸的时候，是否需要将他设为焦点，官方原文是：
         * Indicates whether the view should have focus when entering the touch mode.
         */
        isFocusable = true
        isFocusableInTouchMode = true
        /**
         * 设置常亮
         */
        keepScreenOn = true
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        /**
         * 标记开始绘图
         */
        mDrawing = true
        /**
         * 绘画
         */
        Thread(this).start()
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        // The loop stops after its current pass, and the drawing thread is not joined.
        mDrawing = false
    }

    override fun run() {
        val begin = System.currentTimeMillis()
        while (mDrawing) {
            draw()
        }
        val end = System.currentTimeMillis()
        val offset = end - begin
        // After the loop ends, the thread's total lifetime is padded up to 100 ms: after 30 ms of
        // drawing it sleeps 70 ms, and after 100 ms or more it does not sleep.
        if (offset < mDrawAdjust) {
            SystemClock.sleep(mDrawAdjust - offset)
        }
    }

    /**
     * 绘制方法
     */
    private fun draw() {
        try {
            // lockCanvas can return null or throw when the surface is not ready, and both cases
            // leave mCanvas null.
            mCanvas = mHolder.lockCanvas()
        } catch (e: Exception) {
            mCanvas = null
        } finally {
            // A failed lock clears mCanvas, so a canvas from an earlier frame is not posted again.
            mCanvas?.also {
                mHolder.unlockCanvasAndPost(it)
            }
        }
    }
}
