/*
 * Base scanning camera on CameraControllerBase that controls when results are delivered. Analyzer
 * results enter through resultCallback and reach resultListener only while active is true and a
 * listener is set, with delivering raised for the length of the call. bindTouchListener forwards
 * preview touches to touchListener and starts the light sensor. Torch methods go through the
 * controller's camera control and info, reporting off or no flash when either is null.
 */
package qualabex.camera3

import android.annotation.SuppressLint
import android.content.Context
import androidx.camera.core.TorchState
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import qualabex.analysis.FrameAnalyzer
import qualabex.analysis.FrameData
import qualabex.analysis.ResultCallback
import qualabex.camera2.CameraControllerBase
import qualabex.camera2.ResultListener
import qualabex.camera2.TouchListener
import qualabex.resolution.CameraUseCaseFactory
import qualabex.sensor.BeepVibrator
import qualabex.sensor.LightSensorListener

/**
 * 扫码相机基类: 分析开关、帧分析器、结果回调、触摸转发、提示音震动、光线传感器与手电筒
 */
abstract class BaseScanCamera<T>(
    context: Context,
    private val previewView: PreviewView,
    lifecycleOwner: LifecycleOwner
) : CameraControllerBase<T>() {

    abstract val mContext: Context
    abstract val mPreviewView: PreviewView
    abstract val mLifecycleOwner: LifecycleOwner

    /** Frames are analysed only while active. */
    @Volatile
    var active = false

    /** True while a result is being handed on; frames arriving then are skipped. */
    @Volatile
    var delivering = false

    var touchListener: TouchListener? = null
    var scanListener: CameraUseCaseFactory? = null
    var frameAnalyzer: FrameAnalyzer<T>? = null
    var resultListener: ResultListener<T>? = null

    /**
     * Both helpers are created on first use of value; bindTouchListener creates the light sensor
     * listener.
     */
    val frameProcessor: Lazy<BeepVibrator> = lazy { BeepVibrator(context) }

    val scaleHelper: Lazy<LightSensorListener> = lazy { LightSensorListener(context) }

    /**
     * Hands the analyzer's results on to [resultListener]; a frame with nothing found goes on as
     * onFailure(null).
     */
    val resultCallback: ResultCallback<List<T>> = object : ResultCallback<List<T>> {
        override fun onSuccess(result: FrameData<List<T>>?) = deliver {
            if (result == null) it.onFailure(null) else it.onSuccess(result)
        }

        override fun onFailure(exception: Throwable) = deliver { it.onFailure(exception) }
    }

    private fun deliver(action: (ResultListener<T>) -> Unit) {
        // Results are dropped while no listener is set or analysis is inactive, e.g. on a result
        // page after setPageType turned active off.
        val listener = resultListener ?: return
        if (!active) return
        // The finally resets the flag even when the listener throws, so later frames aren't
        // skipped for good.
        delivering = true
        try {
            action(listener)
        } finally {
            delivering = false
        }
    }

    /**
     * Starts the camera: touches on the preview go to [touchListener], and the light sensor starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    open fun bindTouchListener() {
        previewView.setOnTouchListener { view, event ->
            val listener = touchListener ?: return@setOnTouchListener false
            listener.onTouch(view, event)
            true
        }
        scaleHelper.value.start()
    }

    override fun enableTorch(enabled: Boolean) {
        // Does nothing while the controller has no camera control.
        getCameraControl()?.enableTorch(enabled)
    }

    /**
     * An unknown torch state or missing camera info counts as off.
     */
    override fun isTorchOn(): Boolean = getCameraInfo()?.torchState?.value == TorchState.ON

    override fun hasFlashUnit(): Boolean = getCameraInfo()?.hasFlashUnit() == true
}
