// Stand-in for ML Kit's barcode scanner (ML Kit's decoder is native code that cannot load on this
// JVM): decodes with ZXing and answers through a real play-services Task.
package com.google.mlkit.vision.barcode

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.io.Closeable

object BarcodeScanning {

    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) : Closeable {

    @Volatile
    private var closed = false

    /**
     * The Task is already complete when it is returned, decoded on the calling thread; ML Kit's
     * scanner works in the background and completes the Task later.
     */
    fun process(image: InputImage): Task<List<Barcode>> = try {
        Tasks.forResult(decode(image))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** Every code in the image, boxes in the upright image's pixels; none gives an empty list. */
    internal fun decode(image: InputImage): List<Barcode> {
        check(!closed) { "This detector is already closed!" }
        val hints = mutableMapOf<DecodeHintType, Any>(DecodeHintType.TRY_HARDER to true)
        if (options.formats != Barcode.FORMAT_ALL_FORMATS) {
            hints[DecodeHintType.POSSIBLE_FORMATS] = Barcode.FORMATS.filterKeys { options.formats and it != 0 }.values
        }
        val results = try {
            GenericMultipleBarcodeReader(MultiFormatReader())
                .decodeMultiple(BinaryBitmap(HybridBinarizer(image.luminance)), hints)
        } catch (e: NotFoundException) {
            emptyArray()
        }
        return results.map { result ->
            val format = Barcode.FORMATS.entries.firstOrNull { it.value == result.barcodeFormat }?.key ?: -1
            Barcode(format, result.text, result.text, result.rawBytes, box(result, image))
        }
    }

    private fun box(result: Result, image: InputImage): Rect? {
        // ZXing's result points are not the code's corners (for a QR code they are the
        // finder-pattern centres), so this box is tighter than ML Kit's.
        val points = result.resultPoints?.filterNotNull()?.takeIf { it.isNotEmpty() } ?: return null
        val w = image.luminance.width.toFloat()
        val h = image.luminance.height.toFloat()
        val upright = points.map { p ->
            when (image.rotationDegrees) {
                90 -> h - p.y to p.x
                180 -> w - p.x to h - p.y
                270 -> p.y to w - p.x
                else -> p.x to p.y
            }
        }
        val left = upright.minOf { it.first }.toInt()
        val top = upright.minOf { it.second }.toInt()
        // A linear code's points lie on one line; its box keeps at least one pixel each way.
        return Rect(left, top, maxOf(upright.maxOf { it.first }.toInt(), left + 1), maxOf(upright.maxOf { it.second }.toInt(), top + 1))
    }

    override fun close() {
        closed = true
    }
}
