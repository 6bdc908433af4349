// Stand-in for ML Kit's BarcodeScannerOptions (ML Kit's decoder is native code that cannot load on
// this JVM): the formats the ZXing-backed BarcodeScanner stand-in looks for.
package com.google.mlkit.vision.barcode

import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeScannerOptions private constructor(internal val formats: Int) {

    class Builder {
        private var formats = Barcode.FORMAT_ALL_FORMATS

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int): Builder = apply {
            formats = moreFormats.fold(format) { all, it -> all or it }
        }

        /** ZXing suggests no zoom, so the callback is kept but never called. */
        fun setZoomSuggestionOptions(options: ZoomSuggestionOptions): Builder = this

        fun build() = BarcodeScannerOptions(formats)
    }
}

/** Stand-in for ML Kit's zoom suggestion settings. */
class ZoomSuggestionOptions private constructor(val zoomCallback: ZoomCallback) {

    fun interface ZoomCallback {
        fun setZoom(zoomRatio: Float): Boolean
    }

    class Builder(private val zoomCallback: ZoomCallback) {
        fun build() = ZoomSuggestionOptions(zoomCallback)
    }
}
