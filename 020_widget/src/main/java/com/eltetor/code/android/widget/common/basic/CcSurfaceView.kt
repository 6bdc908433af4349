/*
 * SurfaceView that runs its own drawing thread tied to the surface lifecycle: surfaceCreated sets
 * mDrawing and starts a thread on run, which calls draw repeatedly until surfaceDestroyed clears
 * the flag. Each draw locks the holder's canvas and posts it straight back, with no drawing done
 * in between in this class.
 */
package com.eltetor.code.android.widget.common.basic

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

open class CcSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback, Runnable {

    private var mHolder: SurfaceHolder = holder
    private var mCanvas: Canvas? = null
    private var mDrawing = false
    private val mDrawAdjust = 100
    init {
        mHolder.addCallback(this)
        isFocusable = true
        isFocusableInTouchMode = true
        keepScreenOn = true
    }

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        mDrawing = true
        Thread(this).start()
    }

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) { }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        mDrawing = false
    }

    override fun run() {
        // Times the whole loop, not single frames: if drawing stopped after 30 ms, the thread
        // sleeps another 70 ms before ending, since mDrawAdjust is 100.
        val begin = System.currentTimeMillis()
        while (mDrawing) {
            draw()
        }
        val end = System.currentTimeMillis()
        val offset = end - begin
        if (offset < mDrawAdjust) {
            SystemClock.sleep(mDrawAdjust - offset)
        }
    }

    private fun draw() {
        try {
            mCanvas = mHolder.lockCanvas()
        } catch (e: Exception) {
            mCanvas = null
            return
        } finally {
            // A failed lock clears mCanvas, so a canvas from an earlier frame is not posted
            // again.
            mCanvas?.apply {
                mHolder.unlockCanvasAndPost(this)
            }
        }
    }

}
