/*
 * Passes the view's first barcode, at index 0, to its barcode click callback.
 */
package com.eltetor.code.android.scancode.widget

internal class BarcodeClickDispatcher(
    private val view: ScanCodeOverlayGuidesView
) : () -> Unit {

    override fun invoke() {
        view.barcodeClickCallback.invoke(view.barcodes[0])
    }
}
