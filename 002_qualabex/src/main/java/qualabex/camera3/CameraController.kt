/*
 * Binds a back-facing CameraX preview and a frame-analysis use case to a lifecycle, on top of
 * BaseScanCamera. bindTouchListener picks a configuration strategy (scanListener) from the screen
 * size once and caches a CameraSelector built from it. It then either rebinds both use cases on an
 * existing provider, or fetches the provider asynchronously and binds them on the main thread.
 * Frames are analyzed on one background thread while active allows it, and release stops that work
 * before unbinding everything.
 */
package qualabex.camera3

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import qualabex.executor.DebugLog
import qualabex.resolution.IndexedLensFacingSelector
import qualabex.resolution.LensFacingSelector
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraController<T>(
    private val context: Context,
    private val previewView: PreviewView,
    private val lifecycleOwner: LifecycleOwner
) : BaseScanCamera<T>(context, previewView, lifecycleOwner) {

    /**
     * Null until the future in bindTouchListener completes; both bind methods return early while
     * it is null.
     */
    private var cameraProvider: ProcessCameraProvider? = null // CameraProvider
    /**
     * A single thread for all analyzer callbacks, so frames are handled one at a time in arrival
     * order; it is created on first use.
     */
    private val executor: Lazy<ExecutorService> = lazy { Executors.newSingleThreadExecutor() }
    /**
     * Set only by bindPreview; getCameraInfo and getCameraControl return null until then.
     */
    private var camera: Camera? = null
    private val cameraMode = CameraSelector.LENS_FACING_BACK
    private var cameraSelector: CameraSelector? = null
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null

    override val mContext: Context
        get() = context

    override val mPreviewView: PreviewView
        get() = previewView

    override val mLifecycleOwner: LifecycleOwner
        get() = lifecycleOwner

    override fun bindTouchListener() {
        super.bindTouchListener()
        // Only the first call picks a strategy; later calls keep the existing one.
        if (scanListener == null) {
            val displayMetrics = context.resources.displayMetrics
            // Taking the shorter side makes the choice the same in portrait and landscape.
            val currentWidth = minOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
            // Bucket the shorter screen side into 360 / 720 / 1080
            var closestResolution = 360
            if (currentWidth > 720) closestResolution = 720
            if (currentWidth >= 1080) closestResolution = 1080
            // Create the camera strategy
            scanListener = when {
                // Only the 1080 bucket uses the indexed selector: a 1080x2400 screen gives 1080
                // and IndexedLensFacingSelector, while a 900-pixel side gives 720 and, like 360,
                // LensFacingSelector.
                closestResolution > 720 -> IndexedLensFacingSelector(context, closestResolution, cameraMode)
                else -> LensFacingSelector(context, cameraMode)
            }
            DebugLog.logDebug("CameraConfig: ${scanListener!!::class.java.simpleName}")
        }

        if (scanListener == null) return
        // The selector is built once and reused on every later rebind; if it stays null, nothing
        // is bound.
        if (cameraSelector == null) {
            cameraSelector = scanListener!!.createCameraSelector(CameraSelector.Builder())
        }
        if (cameraSelector == null) return
        // refresh
        if (cameraProvider != null) {
            // Clears every use case bound through this provider before fresh ones are created.
            cameraProvider!!.unbindAll() // Release all bound, preview and analysis
            bindPreview() // bind Preview
            bindImageAnalysis() // bind  ImageAnalysis
        } else {
            // Get cameraProvider
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context.applicationContext)
            // Runs on the main thread once the provider is ready; if get() throws, cameraProvider
            // stays null and a later call requests it again.
            cameraProviderFuture.addListener({
                try {
                    cameraProvider = cameraProviderFuture.get()
                    bindPreview()
                    bindImageAnalysis()
                } catch (e: Exception) {
                    DebugLog.logDebug("startCamera is error, error message is ${e.message}")
                }
            }, ContextCompat.getMainExecutor(context))
        }
    }

    override fun release() {
        try {
            // Clearing active first makes the analyzer close further frames instead of analyzing
            // them.
            active = false
            frameProcessor.value.close()
            scaleHelper.value.stop()
            // Reading value here creates the executor even if it was never used; shutdown lets a
            // running frame finish but takes no new ones.
            executor.value.shutdown()
        } catch (e: Exception) {
            DebugLog.logDebug("releaseCamera is error, error message is ${e.message}")
        }
        // A separate try, so unbinding still happens when the cleanup above throws.
        try {
            cameraProvider?.unbindAll() // 解绑所有用例
        } catch (e: Exception) {
            DebugLog.logDebug("stopCamera is error, error message is ${e.message}")
        }
    }

    override fun getCameraInfo(): CameraInfo? {
        return camera?.cameraInfo
    }

    override fun getCameraControl(): CameraControl? {
        return camera?.cameraControl
    }

    // bind Preview
    fun bindPreview() {
        if (cameraProvider == null) return
        if (cameraSelector == null) return
        // Drops the previous preview use case so only one is bound after a rebind.
        if (preview != null) cameraProvider!!.unbind(preview)
        if (scanListener == null) return
        preview = scanListener!!.createPreview(Preview.Builder())
        // bindToLifecycle on the following line returns the Camera stored in camera, which
        // getCameraInfo and getCameraControl expose.
        preview?.setSurfaceProvider(previewView.getSurfaceProvider())
        // bind  Preview
        camera = cameraProvider?.bindToLifecycle(lifecycleOwner, cameraSelector!!, preview)
    }

    // bind  ImageAnalysis
    fun bindImageAnalysis() {
        if (cameraProvider == null) return
        if (cameraSelector == null) return
        if (imageAnalysis != null) cameraProvider!!.unbind(imageAnalysis)
        if (scanListener == null) return
        // The builder is preset to YUV_420_888 and to keep only the newest frame, so a slow
        // analyzer skips frames rather than queuing them; the strategy may change other settings.
        imageAnalysis = scanListener!!.createImageAnalysis(ImageAnalysis.Builder()
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST))
        // setAnalyzer
        imageAnalysis?.setAnalyzer(executor.value) { image ->
            val finalAnalyzer = frameAnalyzer
            // active
            if (active && !delivering && finalAnalyzer != null) {
                // Analysis happens only while active, no result is being delivered and an analyzer
                // is set; resultCallback carries the outcome.
                finalAnalyzer.analyze2(image, resultCallback)
            } else {
                image.close() // If it is not analyzed ensure the image is closed, otherwise the data cannot be fetched
            }
            // Runs after every frame, whether it was analyzed or closed.
            frameAnalyzer?.stop()
        }
        // Bind  ImageAnalysis
        cameraProvider?.bindToLifecycle(lifecycleOwner, cameraSelector!!, imageAnalysis)
    }
}
