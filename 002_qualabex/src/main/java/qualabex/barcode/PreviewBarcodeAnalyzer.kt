package qualabex.barcode

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import qualabex.analysis.FrameAnalyzer
import qualabex.analysis.FrameData
import qualabex.analysis.FrameMetadata
import qualabex.analysis.ResultCallback
import qualabex.executor.MainThreadExecutor
import qualabex.executor.ThrottledExecutor
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.scancode.view.ScanCodeActivity
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.lang.ref.WeakReference

/**
 * Analyzes camera frames with ML Kit and reports detected barcodes, with their bounding boxes
 * mapped to the preview view.
 */
class PreviewBarcodeAnalyzer(
    activity: ScanCodeActivity,
    private val previewView: PreviewView,
    private val zoomCallback: ZoomSuggestionOptions.ZoomCallback?
) : FrameAnalyzer<Barcode> {

    private val config = ScanCodeConfig

    // Set once the analyzer is closed; frames arriving afterwards are dropped.
    private var stopped: Boolean = false

    private val executor = run {
        ThrottledExecutor(MainThreadExecutor())
    }

    /**
     * Created on first use, so the zoom callback and configured code type are read when the first
     * frame is analysed.
     */
    private val optionsLazy: Lazy<BarcodeScannerOptions> = lazy {
        // Out-of-range types fall back to type 1 (QR codes).
        val supportCodeType = config.supportCodeType.let {
            if (it < 0 || it > 2) {
                1
            } else {
                it
            }
        }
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
        zoomCallback?.let { zoomCallback ->
            builder.setZoomSuggestionOptions(
                ZoomSuggestionOptions.Builder(zoomCallback).build()
            )
        }
        builder.build()
    }

    private val scannerLazy: Lazy<BarcodeScanner> = lazy {
        BarcodeScanning.getClient(optionsLazy.value)
    }

    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var rotation: Int = 0
    private var format: Int = 0

    // Transforms rotated image coordinates to rotated image view coordinates.
    private val transformMatrix: Matrix = Matrix()

    @ExperimentalGetImage
    override fun analyze2(imageProxy: ImageProxy, listener: ResultCallback<List<Barcode>>) {
        if (stopped) {
            // drop frames once closed; a dropped frame is still closed so the camera sends more.
            imageProxy.close()
            return
        }

        val imageProxyRef = WeakReference(imageProxy)

        imageWidth = imageProxy.width
        imageHeight = imageProxy.height
        format = imageProxy.format
        rotation = imageProxy.imageInfo.rotationDegrees
        // Throws if the proxy carries no media image; that exception escapes analyze2 and is not
        // passed to the listener.
        val mediaImage = imageProxy.image!!
        val inputImage = InputImage.fromMediaImage(mediaImage, rotation)
        val task = scannerLazy.value.process(inputImage)
        val func : (Any?) -> Unit = { results: Any? ->
            try {
                // ML Kit delivers a nullable list; a null or empty list, or a null first element,
                // is reported as onSuccess(null) rather than as a failure.
                val barcodes = results as List<Barcode>?
                if (barcodes == null || barcodes.isEmpty() || barcodes.firstOrNull() == null) {
                    listener.onSuccess(null)
                } else {
                    val frameMetadata = FrameMetadata(imageWidth, imageHeight, rotation)
                    mapBoundingBoxes(frameMetadata, barcodes)
                    listener.onSuccess(FrameData(frameMetadata, barcodes))
                }
            } catch (e: Exception) {
                listener.onFailure(e)
            }
        }
        // Success and failure callbacks run through the throttled main-thread executor, while the
        // completion listener has no executor argument; the proxy is closed whether detection
        // succeeded or failed, so the camera can deliver the next frame.
        task
            .addOnSuccessListener(executor, func)
            .addOnFailureListener(executor) { e -> listener.onFailure(e) }
            .addOnCompleteListener { imageProxy.close() }
    }

    /**
     * Despite its name this shuts the analyzer down: later frames are dropped and the scanner is
     * closed for good.
     */
    override fun start() {
        // Cancelling the executor first keeps results of frames already in flight from reaching
        // the listener after the scanner is closed.
        executor.cancelled.set(true)
        stopped = true
        scannerLazy.value.close()
    }

    override fun stop() {

    }

    override fun getDefaultTargetResolution(): Size? {
        return null
    }

    override fun getTargetCoordinateSystem(): Int {
        return COORDINATE_SYSTEM_ORIGINAL
    }

    override fun updateTransform(matrix: Matrix?) {
        // Nothing to do.
    }

    private fun mapBoundingBoxes(frameMetadata: FrameMetadata, barcodes: List<Barcode>) {
        val rotatedImageWidth: Int
        val rotatedImageHeight: Int
        val rotation = frameMetadata.rotation

        if (rotation == 90 || rotation == 270) {
            rotatedImageWidth = previewView.height
            rotatedImageHeight = previewView.width
        } else {
            rotatedImageWidth = previewView.width
            rotatedImageHeight = previewView.height
        }
        var scale = 0f
        var offsetX = 0f
        var offsetY = 0f
        val originalImageWidth = frameMetadata.width
        val originalImageHeight = frameMetadata.height
        // Despite its name this is the unrotated frame ratio, compared against the view ratio
        // whose sides are swapped for 90/270 rotations. Example: a 640x480 frame gives 1.333; a
        // 1080x1920 view at rotation 90 gives 1920/1080 = 1.778, so scaling is by width.
        val rotatedImageRatio = originalImageWidth.toFloat() / originalImageHeight.toFloat()
        // Aspect ratio of the preview view, with width and height swapped for 90/270 degree rotations.
        val previewViewRatio = rotatedImageWidth.toFloat() / rotatedImageHeight.toFloat()
        if (previewViewRatio > rotatedImageRatio) {
            // Scale by width.
            scale = rotatedImageWidth.toFloat() / originalImageWidth.toFloat()
            // The rotated image height * scale is larger than the screen height due to cropping. Offset
            // is needed to display the center part of image.
            offsetY = (rotatedImageWidth / rotatedImageRatio - rotatedImageHeight) / 2
        } else {
            // Scale by height.
            scale = rotatedImageHeight.toFloat() / originalImageHeight.toFloat()
            // The rotated image width * scale is larger than the screen width due to cropping. Offset
            // is needed to display the center part of image.
            offsetX = (rotatedImageHeight * rotatedImageRatio - rotatedImageWidth) / 2
        }
        transformMatrix.reset()
        transformMatrix.setScale(scale, scale)
        // For 90/270 rotations the offsets were computed in swapped axes, so they are swapped back
        // when translating.
        if (rotation == 90 || rotation == 270) {
            transformMatrix.postTranslate(-offsetY, -offsetX)
        } else {
            transformMatrix.postTranslate(-offsetX, -offsetY)
        }
        for (barcode in barcodes) {
            // A barcode without a box is mapped on a throwaway empty Rect, leaving the barcode
            // itself unchanged.
            val boundingBox = barcode.boundingBox ?: Rect()
            val matrixBoundingBox = RectF(boundingBox)
            transformMatrix.mapRect(matrixBoundingBox)

            val outBox = Rect()
            matrixBoundingBox.roundOut(outBox)

            // The mapped box is written back into the barcode's own Rect, so listeners read view
            // coordinates from the same objects ML Kit returned.
            boundingBox.set(outBox)
        }
    }
}
