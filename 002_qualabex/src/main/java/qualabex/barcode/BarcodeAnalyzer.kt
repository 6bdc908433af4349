/*
 * Detects barcodes in camera frames by passing each frame to a CameraX ML Kit analyzer that wraps
 * one ML Kit barcode scanner, and reports the results to a callback. The options, scanner and
 * analyzer are lazy and chained, so the first call that needs the analyzer builds all three.
 * analyze2 stores the callback and the frame's width, height and rotation. onResult then runs on
 * the main thread and pairs those stored values with the detected barcodes. Once start has set the
 * stopped flag and closed the scanner, each later frame is closed and dropped.
 */
package qualabex.barcode

import android.content.Context
import android.graphics.Matrix
import android.util.Size
import androidx.camera.core.ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED
import androidx.camera.core.ImageProxy
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.core.content.ContextCompat
import qualabex.analysis.AnalyzerMarker
import qualabex.analysis.FrameAnalyzer
import qualabex.analysis.FrameData
import qualabex.analysis.FrameMetadata
import qualabex.analysis.ResultCallback
import qualabex.resolution.IndexedSelectorBase
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.scancode.view.ScanCodeActivity
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * Analyzes camera frames through CameraX's ML Kit analyzer and reports detected barcodes.
 */
class BarcodeAnalyzer(
    activity: ScanCodeActivity
) : FrameAnalyzer<Barcode>, AnalyzerMarker {

    private val config = ScanCodeConfig

    private val context : Context = activity

    // Set once the analyzer is closed; frames arriving afterwards are dropped.
    private var stopped: Boolean = false

    private var listener: ResultCallback<List<Barcode>>? = null

    private val optionsLazy: Lazy<BarcodeScannerOptions> = lazy {
        // Out-of-range types fall back to type 1 (QR codes).
        val supportCodeType = config.supportCodeType.let {
            if (it < 0 || it > 2) {
                1
            } else {
                it
            }
        }
        // Type 0 scans only Code 128, type 1 only QR codes, and type 2 every format ML Kit
        // supports.
        val builder = when (supportCodeType) {
            0 -> {
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_CODE_128)
            }
            1 -> {
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            }
            else -> {
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
            }
        }
        builder.build()
    }

    private val scannerLazy: Lazy<BarcodeScanner> = lazy {
        BarcodeScanning.getClient(optionsLazy.value)
    }

    /**
     * Results reach onResult on the main thread, in the view-referenced coordinate system that
     * getTargetCoordinateSystem reports.
     */
    private val analyzerLazy: Lazy<MlKitAnalyzer> = lazy {
        MlKitAnalyzer(
            listOf(scannerLazy.value),
            COORDINATE_SYSTEM_VIEW_REFERENCED,
            ContextCompat.getMainExecutor(context),
            ::onResult
        )
    }

    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var rotation: Int = 0
    private var format: Int = 0
    private val analyze : AtomicInteger = AtomicInteger(0)

    override fun analyze2(imageProxy: ImageProxy, listener: ResultCallback<List<Barcode>>) {
        if (stopped) {
            // drop frames once closed; a dropped frame is still closed so the camera sends more.
            imageProxy.close()
            return
        }
        // Only the most recent listener is kept, and onResult reports to it when the result
        // arrives later on the main thread.
        this.listener = listener
        val imageProxyRef = WeakReference(imageProxy)

        imageWidth = imageProxy.width
        imageHeight = imageProxy.height
        format = imageProxy.format
        rotation = imageProxy.imageInfo.rotationDegrees

        analyzerLazy.value.analyze(imageProxy)
    }

    /**
     * Marks the analyzer stopped and closes the scanner, so analyze2 drops every frame after this
     * call.
     */
    override fun start() {
        stopped = true
        scannerLazy.value.close()
    }

    override fun stop() {

    }

    override fun getDefaultTargetResolution(): Size {
        val metrics = context.resources.displayMetrics
        val shortSide = metrics.widthPixels.coerceAtMost(metrics.heightPixels)
        // Target short side: 360 up to 720 px screens, 720 below 1080 px, otherwise 1080.
        var targetShortSide = 360
        // For a 1080x2340 screen the short side is 1080, so both checks pass and the target is
        // 1080. A short side of 900 gives 720.
        if (shortSide > 720) {
            targetShortSide = 720
        }
        if (shortSide >= 1080) {
            targetShortSide = 1080
        }
        return IndexedSelectorBase(context, targetShortSide).size
    }

    override fun getTargetCoordinateSystem(): Int {
        return analyzerLazy.value.targetCoordinateSystem
    }

    override fun updateTransform(matrix: Matrix?) {
        analyzerLazy.value.updateTransform(matrix)
    }

    private fun onResult(result: MlKitAnalyzer.Result?) {
        try {
            // A missing result, or a value of another type, becomes null here and is reported as
            // no detection.
            val barcodes = result?.getValue(scannerLazy.value) as? List<Barcode>
            if (barcodes == null || barcodes.isEmpty() || barcodes.firstOrNull() == null) {
                listener?.onSuccess(null)
            } else {
                // The scanner's error is checked only when barcodes were returned. If that error
                // is not null, it goes to onFailure instead of the barcodes.
                val throwable = result?.getThrowable(scannerLazy.value)
                if (throwable == null) {
                    val frameMetadata = FrameMetadata(imageWidth, imageHeight, rotation)
                    listener?.onSuccess(FrameData(frameMetadata, barcodes))
                } else {
                    listener?.onFailure(throwable)
                }
            }
        } catch (e: Exception) {
            // Any exception while reading the result is reported as a failure rather than thrown
            // on the main thread.
            listener?.onFailure(e)
        }
    }
}
