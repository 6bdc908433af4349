// Stand-in for androidx.camera:camera-mlkit-vision's MlKitAnalyzer (not served by the registry):
// runs each CameraX frame's Y plane through the barcode scanners, maps the boxes into the target
// coordinate system, closes the frame and hands the results to the consumer on its executor.
package androidx.camera.mlkit.vision

import android.graphics.Matrix
import android.graphics.RectF
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.util.Consumer
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executor

class MlKitAnalyzer(
    private val detectors: List<BarcodeScanner>,
    private val targetCoordinateSystem: Int,
    private val executor: Executor,
    private val consumer: Consumer<Result>
) : ImageAnalysis.Analyzer {

    @Volatile
    private var sensorToTarget: Matrix? = null

    override fun analyze(image: ImageProxy) {
        val values = HashMap<BarcodeScanner, Any?>()
        val throwables = HashMap<BarcodeScanner, Throwable>()
        try {
            val plane = image.planes[0]
            val input = InputImage.fromYPlane(
                plane.buffer, plane.rowStride, image.width, image.height, image.imageInfo.rotationDegrees
            )
            val uprightToTarget = uprightToTarget(image)
            for (detector in detectors) {
                try {
                    // Calls the scanner synchronously through its internal decode, while the
                    // library's MlKitAnalyzer takes any ML Kit Detector and waits on the Task from
                    // process.
                    values[detector] = detector.decode(input).onEach { barcode ->
                        val box = barcode.boundingBox ?: return@onEach
                        val matrix = uprightToTarget ?: return@onEach
                        val mapped = RectF(box)
                        matrix.mapRect(mapped)
                        mapped.roundOut(box)
                    }
                } catch (e: Exception) {
                    throwables[detector] = e
                }
            }
        } finally {
            image.close()
        }
        executor.execute { consumer.accept(Result(values, throwables)) }
    }

    /**
     * The scanners give boxes in the upright frame: turn them back into the buffer, then into the
     * sensor, then into the target. Null keeps the frame's own coordinates.
     */
    private fun uprightToTarget(image: ImageProxy): Matrix? {
        val toTarget = sensorToTarget ?: return null
        val width = image.width.toFloat()
        val height = image.height.toFloat()
        val bufferToUpright = Matrix().apply {
            val rotation = image.imageInfo.rotationDegrees
            setRotate(rotation.toFloat())
            when (rotation) {
                90 -> postTranslate(height, 0f)
                180 -> postTranslate(width, height)
                270 -> postTranslate(0f, width)
            }
        }
        val sensorToUpright = Matrix(image.imageInfo.sensorToBufferTransformMatrix).apply { postConcat(bufferToUpright) }
        return Matrix().takeIf { sensorToUpright.invert(it) }?.apply { postConcat(toTarget) }
    }

    override fun getTargetCoordinateSystem(): Int = targetCoordinateSystem

    override fun updateTransform(matrix: Matrix?) {
        sensorToTarget = if (matrix == null || targetCoordinateSystem == ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL) null else Matrix(matrix)
    }

    /**
     * Unlike the library's Result, this one has no getTimestamp.
     */
    class Result internal constructor(
        private val values: Map<BarcodeScanner, Any?>,
        private val throwables: Map<BarcodeScanner, Throwable>
    ) {
        fun getValue(detector: BarcodeScanner): Any? = values[detector]

        fun getThrowable(detector: BarcodeScanner): Throwable? = throwables[detector]
    }
}
