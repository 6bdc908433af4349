/*
 * Handles one recognized barcode. It logs the barcode's format and values, shows the display value
 * as a toast when enabled, and forwards the display value and raw bytes to the configured success
 * callback.
 */
package com.eltetor.code.android.scancode.view

import qualabex.executor.DebugLog
import qualabex.executor.ToastHelper

import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.scancode.widget.ScanCodeOverlayGuidesView
import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeResultHandler(
    view: ScanCodeOverlayGuidesView,
    private val activity: ScanCodeActivity
) : Function1<Barcode, Unit> {

    override fun invoke(barcode: Barcode) {
        // runCatching catches any exception from logging, the toast or the callback and drops it,
        // so it never reaches the caller.
        runCatching {
            DebugLog.logDebug("barcode format is: ${barcode.format}")
            DebugLog.logDebug("barcode rawValue is: ${barcode.rawValue ?: ""}")
            DebugLog.logDebug("barcode displayValue is: ${barcode.displayValue ?: ""}")
            // 开启提示时弹出识别内容
            if (ScanCodeConfig.toast) {
                ToastHelper.showToast(activity, barcode.displayValue ?: "", 48, 0)
            }
            // A null display value becomes "" and null raw bytes become an empty array, so the
            // callback never receives null.
            activity.scanCodeConfig.onScanResultSuccessCallback.invoke(
                barcode.displayValue ?: "",
                barcode.rawBytes ?: ByteArray(0)
            )
        }
    }

}
