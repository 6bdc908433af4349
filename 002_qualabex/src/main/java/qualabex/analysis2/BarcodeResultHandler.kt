/*
 * Turns the barcodes from one image analysis into either a failure dialog or overlay guides drawn
 * over the photo. It is itself a function of List<Barcode>?, and invoke only forwards to
 * handleBarcodes. A null or empty list, and a list that viewModel.filterBarcodes reduces to
 * nothing, both show showFailureDialog, which is given a lambda that passes null to callback; only
 * the success path passes the filtered list. bitmapRef must already hold a bitmap, because its
 * size is read on success.
 */
package qualabex.analysis2

import android.app.Activity
import android.graphics.Bitmap
import qualabex.executor.DebugLog.logDebug
import qualabex.executor.DebugLog.logTrace
import com.eltetor.code.android.scancode.viewmodel.ScanCodeViewModel
import com.eltetor.code.android.scancode.widget.ScanCodeOverlayGuidesView
import com.eltetor.code.android.scancode.widget.ScanCodePhotoView
import com.google.mlkit.vision.barcode.common.Barcode
import kotlin.jvm.internal.Ref

class BarcodeResultHandler(
    private val photoView: ScanCodePhotoView,
    private val activity: Activity,
    private val viewModel: ScanCodeViewModel,
    private val bitmapRef: Ref.ObjectRef<Bitmap>,
    private val guidesView: ScanCodeOverlayGuidesView,
    private val callback: BarcodeListCallback
) : (List<Barcode>?) -> Unit {

    override fun invoke(barcodes: List<Barcode>?) {
        handleBarcodes(barcodes)
    }

    fun handleBarcodes(barcodeList: List<Barcode>?) {
        val barcodeResult = barcodeList ?: emptyList()
        if (barcodeResult.isNotEmpty() && barcodeResult.first() != null) {
            logTrace()
            val filtered = viewModel.filterBarcodes(activity, barcodeResult)

            if (filtered.isEmpty()) {
                logDebug("errorCode: 10003, errorMessage: Image analysis success, no suitable code")
                photoView.showFailureDialog(activity) { callback.invoke(null) }
            } else {
                logTrace()
                ScanCodePhotoView.getBeepManager(photoView).close()
                val viewWidth = photoView.binding.photoView.width
                val viewHeight = photoView.binding.photoView.height
                val bitmapWidth = bitmapRef.element.width
                val bitmapHeight = bitmapRef.element.height
                logTrace()
                // 图片在预览中居中显示，计算其偏移量
                val offsetX = (viewWidth - bitmapWidth) / 2
                // The image is centered in the preview: a 1080x1920 view and a 720x1280 bitmap
                // give offsetX 180 and offsetY 320, while a bitmap larger than the view gives
                // negative offsets.
                val offsetY = (viewHeight - bitmapHeight) / 2
                logTrace()
                guidesView.applyOverlayGuides(filtered, offsetX, offsetY)
                // Installed after applyOverlayGuides, so the touch callback is attached only once
                // guides for filtered exist.
                photoView.setOnTouchListener(guidesView.overlayGuidesViewTouchCallback)
                callback.invoke(filtered)
            }
        } else {
            photoView.showFailureDialog(activity) { callback.invoke(null) }
        }
    }
}
