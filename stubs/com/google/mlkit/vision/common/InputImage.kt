// Stand-in for ML Kit's InputImage (ML Kit's decoder is native code that cannot load on this JVM):
// holds a frame's luminance for the ZXing-backed BarcodeScanner stand-in.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.media.Image
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import java.nio.ByteBuffer

class InputImage internal constructor(
    internal val luminance: LuminanceSource,
    internal val rotationDegrees: Int
) {

    companion object {

        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            // Only the first plane is read, as luminance; ML Kit also accepts JPEG media images,
            // whose first plane is not luminance.
            val plane = image.planes[0]
            return fromYPlane(plane.buffer, plane.rowStride, image.width, image.height, rotationDegrees)
        }

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return InputImage(RGBLuminanceSource(bitmap.width, bitmap.height, pixels), rotationDegrees)
        }

        /** The Y plane of a YUV frame; its last row may stop short of the row stride. */
        internal fun fromYPlane(buffer: ByteBuffer, rowStride: Int, width: Int, height: Int, rotationDegrees: Int): InputImage {
            val data = ByteArray(rowStride * height)
            val source = buffer.duplicate()
            source.get(data, 0, minOf(source.remaining(), data.size))
            return InputImage(PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, width, height, false), rotationDegrees)
        }
    }
}
