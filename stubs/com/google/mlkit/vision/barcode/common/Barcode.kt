// Stand-in for ML Kit's Barcode (ML Kit's decoder is native code that cannot load on this JVM):
// one code that the ZXing-backed BarcodeScanner stand-in found, with ML Kit's format numbers.
package com.google.mlkit.vision.barcode.common

import android.graphics.Rect
import com.google.zxing.BarcodeFormat

/**
 * ML Kit's Barcode also carries corner points, a value type and parsed contents, which this one
 * lacks.
 */
class Barcode internal constructor(
    val format: Int,
    val rawValue: String?,
    val displayValue: String?,
    val rawBytes: ByteArray?,
    val boundingBox: Rect?
) {

    companion object {
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_CODE_128 = 1
        const val FORMAT_QR_CODE = 256

        /** ML Kit's format bits and the ZXing formats they stand for. */
        internal val FORMATS = mapOf(
            FORMAT_CODE_128 to BarcodeFormat.CODE_128, 2 to BarcodeFormat.CODE_39, 4 to BarcodeFormat.CODE_93,
            8 to BarcodeFormat.CODABAR, 16 to BarcodeFormat.DATA_MATRIX, 32 to BarcodeFormat.EAN_13,
            64 to BarcodeFormat.EAN_8, 128 to BarcodeFormat.ITF, FORMAT_QR_CODE to BarcodeFormat.QR_CODE,
            512 to BarcodeFormat.UPC_A, 1024 to BarcodeFormat.UPC_E, 2048 to BarcodeFormat.PDF_417,
            4096 to BarcodeFormat.AZTEC
        )
    }
}
