/*
 * Connects a CameraX LifecycleCameraController to the scanning base camera. When the touch
 * listener is bound, it chooses a lens/resolution selector from the screen's short side and
 * replaces any earlier controller with a new one. The new controller's analyzer runs on one
 * background thread and hands frames to the current frameAnalyzer. The controller is then bound to
 * the lifecycle owner and set on the preview view. Camera info and control stay null until that
 * binding has run. release() stops processing and then unbinds.
 */
package com.eltetor.code.android.scancode.camera.scanimpl

import android.content.Context
import android.graphics.Matrix
import android.util.Size

import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

import qualabex.camera3.BaseScanCamera
import qualabex.executor.DebugLog
import qualabex.resolution.IndexedLensFacingSelector
import qualabex.resolution.LensFacingSelector

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.min

class LifecycleCameraScanStrategy<T>(
    override val mContext: Context,
    override val mPreviewView: PreviewView,
    override val mLifecycleOwner: LifecycleOwner
) : BaseScanCamera<T>(mContext, mPreviewView, mLifecycleOwner) {

    /**
     * A single thread keeps analyzer callbacks in order. It is created lazily, on first use.
     */
    private val executor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }
    private var cameraController: LifecycleCameraController? = null

    override fun bindTouchListener() {
        super.bindTouchListener()
        // An existing scanListener is reused. Only when none is set is a selector built and
        // stored.
        val cameraConfig = scanListener ?: run {
            val minWidth = min(
                mContext.resources.displayMetrics.widthPixels,
                mContext.resources.displayMetrics.heightPixels
            )
            // 按屏幕短边选择分析分辨率
            val resolution = when {
                // Short side 1080 or more gives 1080, above 720 gives 720, and anything else gives
                // 360. For example, a short side of exactly 720 falls to 360.
                minWidth >= 1080 -> 1080
                minWidth > 720 -> 720
                else -> 360
            }
            (if (resolution > 720) {
                // Only the 1080 case uses the indexed selector. The 720 and 360 cases both use
                // LensFacingSelector.
                IndexedLensFacingSelector(mContext, resolution, -1)
            } else {
                LensFacingSelector(mContext, -1)
            }).also {
                scanListener = it
                DebugLog.logDebug("CameraConfig: ${it.javaClass.simpleName}")
            }
        } ?: return
        // The previous controller is unbound first, so that binding again does not leave two
        // controllers attached to the lifecycle.
        cameraController?.unbind()
        val cameraController = LifecycleCameraController(mContext)
        cameraController.setImageAnalysisAnalyzer(executor, object : ImageAnalysis.Analyzer {
            override fun analyze(image: ImageProxy) {
                // Reads the field once, so the null check and the call below see the same
                // analyzer.
                val frameAnalyzer = frameAnalyzer
                if (!active || delivering || frameAnalyzer == null) {
                    // Skipped frames must be closed, or ImageAnalysis stops delivering new images.
                    image.close()
                } else {
                    frameAnalyzer.analyze2(image, resultCallback)
                }
                this@LifecycleCameraScanStrategy.frameAnalyzer?.stop()
            }

            // Uses the analyzer's coordinate system when one is set, otherwise the Analyzer
            // default.
            override fun getTargetCoordinateSystem(): Int {
                return frameAnalyzer?.targetCoordinateSystem
                    ?: super.getTargetCoordinateSystem()
            }

            override fun updateTransform(matrix: Matrix?) {
                super.updateTransform(matrix)
                frameAnalyzer?.updateTransform(matrix)
            }

            // Returns null when no frameAnalyzer is set, leaving the resolution choice to the
            // controller.
            override fun getDefaultTargetResolution(): Size? {
                return frameAnalyzer?.defaultTargetResolution
            }
        })
        cameraController.bindToLifecycle(mLifecycleOwner)
        mPreviewView.controller = cameraController
        this.cameraController = cameraController
    }

    override fun getCameraInfo(): CameraInfo? {
        return cameraController?.cameraInfo
    }

    override fun getCameraControl(): CameraControl? {
        return cameraController?.cameraControl
    }

    /**
     * Uses two separate try blocks, so the controller is still unbound if stopping processing
     * throws.
     */
    override fun release() {
        try {
            active = false
            frameProcessor.value.close()
            scaleHelper.value.stop()
            executor.shutdown()
        } catch (e: Exception) {
            DebugLog.logDebug("releaseCamera is error, error message is ${e.message}")
        }
        try {
            cameraController?.unbind()
        } catch (e: Exception) {
            DebugLog.logDebug("stopCamera is error, error message is ${e.message}")
        }
    }

}
