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

        /** ZXing suggests no zoom, so the options are taken and their callback is never called. */
        fun setZoomSuggestionOptions(options: ZoomSuggestionOptions): Builder = this

        fun build() = BarcodeScannerOptions(formats)
    }
}

/** Stand-in for ML Kit's zoom suggestion settings; the callback is not stored (no zoom is suggested). */
class ZoomSuggestionOptions private constructor() {

    fun interface ZoomCallback {
        fun setZoom(zoomRatio: Float): Boolean
    }

    @Suppress("UNUSED_PARAMETER")
    class Builder(zoomCallback: ZoomCallback) {
        fun build() = ZoomSuggestionOptions()
    }
}
