/*
 * Loads a photo file, shrinks it to fit the laid-out view, shows it, and runs ML Kit barcode
 * scanning on the shown bitmap with formats picked from ScanCodeConfig. Results go to a
 * BarcodeResultHandler together with the activity's overlay, so codes are found in the same pixel
 * space as the displayed image. An unreadable file shows a failure dialog whose confirm calls the
 * callback with null. A failed scan passes null to the handler instead. The beep helper is lazy
 * and reachable from outside through getBeepManager.
 */
package com.eltetor.code.android.scancode.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.module.scancode.databinding.LibScanCodePhotoViewBinding
import com.eltetor.code.android.scancode.ScanCodeConfig
import com.eltetor.code.android.scancode.dialog.ScanCodeAlertDialog
import com.eltetor.code.android.scancode.view.ScanCodeActivity
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import qualabex.analysis2.BarcodeListCallback
import qualabex.analysis2.BarcodeResultHandler
import qualabex.sensor.BeepVibrator
import kotlin.jvm.internal.Ref

/**
 * 相册照片识别: 照片缩放到视图内居中显示, 识别其中的码
 */
class ScanCodePhotoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = LibScanCodePhotoViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Lazy so the BeepVibrator is built only when a code is found or the companion accessor asks
     * for it.
     */
    private val beepManager = lazy { BeepVibrator(context) }

    /**
     * 识别图片文件中的码, 结果交给 [callback]; 图片读不出或没有码时提示失败
     */
    fun scan(activity: ScanCodeActivity, path: String, callback: BarcodeListCallback) {
        // The photo is scaled to the size the view has once shown, so decoding waits for its layout.
        doOnLayout { decode(activity, path, callback) }
    }

    private fun decode(activity: ScanCodeActivity, path: String, callback: BarcodeListCallback) {
        // decodeFile returns null for an unreadable or non-image file; then nothing is shown and
        // the callback waits for the dialog's confirm.
        val source = BitmapFactory.decodeFile(path) ?: return showFailureDialog(activity) { callback(null) }
        // The scale only ever shrinks: a 4000×3000 photo in a 1080×1500 view gets min(1, 0.27,
        // 0.5) = 0.27 and becomes 1080×810, while a smaller photo keeps 1; a view without size
        // also keeps 1.
        val scale = if (width > 0 && height > 0) minOf(1f, width.toFloat() / source.width, height.toFloat() / source.height) else 1f
        // The handler receives the scaled bitmap through this shared holder rather than as a plain
        // value.
        val bitmapRef = Ref.ObjectRef<Bitmap>()
        // coerceAtLeast(1) keeps both sides positive, which createScaledBitmap needs, even for a
        // very thin image.
        bitmapRef.element = Bitmap.createScaledBitmap(
            source, (source.width * scale).toInt().coerceAtLeast(1), (source.height * scale).toInt().coerceAtLeast(1), true
        )
        binding.photoView.setImageBitmap(bitmapRef.element)
        val handler = BarcodeResultHandler(
            this, activity, activity.viewModel.value, bitmapRef,
            ScanCodeActivity.bindingOf(activity).scanCodeOverlayView, callback
        )
        // supportCodeType 0 limits scanning to Code 128, 2 accepts all formats, and any other
        // value scans QR codes only.
        val format = when (ScanCodeConfig.supportCodeType) {
            0 -> Barcode.FORMAT_CODE_128
            2 -> Barcode.FORMAT_ALL_FORMATS
            else -> Barcode.FORMAT_QR_CODE
        }
        val scanner = BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(format).build())
        // Rotation 0 scans the bitmap as stored, so the found boxes are in the displayed image's
        // coordinates.
        scanner.process(InputImage.fromBitmap(bitmapRef.element, 0))
            .addOnSuccessListener { barcodes ->
                handler(barcodes)
                // The handler closes the player once it draws the guides, so the beep is prepared again for this photo.
                if (barcodes.isNotEmpty()) beepManager.value.run { initPlayer(); playFeedback() }
            }
            .addOnFailureListener { handler(null) }
            .addOnCompleteListener { scanner.close() }
    }

    /**
     * 照片中未识别到码的提示框, 点击确认后运行 [onSure]
     */
    fun showFailureDialog(activity: Activity, onSure: () -> Unit) {
        val resultPage = ScanCodeConfig.resultPageConfig
        // The dialog's texts travel in its arguments, while sureCallback is set as a plain field.
        ScanCodeAlertDialog().apply {
            arguments = bundleOf(
                "Title" to resultPage.failureDialogTitle,
                "Message" to resultPage.failureDialogMessage,
                "SureText" to resultPage.failureDialogSureText
            )
            sureCallback = onSure
        }.show((activity as FragmentActivity).supportFragmentManager, "ScanCodeAlertDialog")
    }

    companion object {

        /**
         * Gives other classes the lazily built BeepVibrator; calling this creates it if needed.
         */
        @JvmStatic
        fun getBeepManager(view: ScanCodePhotoView): BeepVibrator = view.beepManager.value
    }
}
