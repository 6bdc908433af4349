/*
 * Handles the outcome of a camera scan. On success, it stops the camera and filters the barcodes.
 * The remaining count decides what happens: zero is treated as a failure with no error, while one
 * or more freezes the preview frame, switches the page type, draws guides and routes touches to
 * the overlay. On failure, it clears the overlay and touch listener. With no error it shows the
 * camera again. With an error it reports code 10000 and then either shows a dialog in debug mode
 * or reshows the camera.
 */
package com.eltetor.code.android.scancode.view

import android.view.MotionEvent
import android.view.View

import qualabex.analysis.FrameData
import qualabex.camera.ScanCameraHolder
import qualabex.camera2.ResultListener
import qualabex.camera2.TouchListener
import qualabex.dialog.ConfirmDialogs

import com.eltetor.code.android.scancode.model.ScanCodePageType
import com.google.mlkit.vision.barcode.common.Barcode

class BarcodeScanCallback(
    private val activity: ScanCodeActivity,
    private val scanSession: ScanCameraHolder<Barcode>
) : ResultListener<Barcode> {


    override fun onSuccess(result: FrameData<List<Barcode>>) {
        // Clears the camera's active flag before the result is processed.
        activity.control.camera.active = false
        val originBarcodes = result.value
        // Edge codes are filtered out; the count of the rest picks the branch and they get the guides.
        val barcodes = activity.viewModel.value.filterBarcodes(activity, originBarcodes)
        val previewView = ScanCodeActivity.bindingOf(activity).scanCodeFinderView.previewView
        // Removes old guides and the old touch handler before the new result is applied.
        previewView.overlay.clear()
        activity.control.camera.touchListener = null
        val previewResultView = ScanCodeActivity.bindingOf(activity).scanCodeFinderView.previewResultView
        when (barcodes.size) {
            0 -> {
                // An empty filtered list goes through onFailure(null), which reshows the camera
                // without calling the failure callback.
                onFailure(null)
            }
            1 -> {
                // 单个条码结果
                scanSession.camera.frameProcessor.value.playFeedback()
                // Copies the current preview frame into the result view, so the screen stays
                // frozen on the scanned image.
                previewResultView.setImageBitmap(previewView.bitmap)
                activity.setPageType(ScanCodePageType.CameraSingleResult)
                previewView.overlay.add(previewResultView)

                // 覆盖屏幕的点击区域
                ScanCodeActivity.bindingOf(activity).scanCodeOverlayView.applyOverlayGuides(barcodes, 0, 0)
                // Taps are forwarded to the overlay's touch callback, so touching a guide is
                // handled by the overlay view.
                activity.control.camera.touchListener = TouchListener { view, motionEvent ->
                    onOverlayTouch(activity, view, motionEvent)
                }
            }
            else -> {
                // 多个条码结果
                scanSession.camera.frameProcessor.value.playFeedback()
                previewResultView.setImageBitmap(previewView.bitmap)
                activity.setPageType(ScanCodePageType.CameraMultipleResult)
                previewView.overlay.add(previewResultView)

                // 覆盖屏幕的点击区域
                ScanCodeActivity.bindingOf(activity).scanCodeOverlayView.applyOverlayGuides(barcodes, 0, 0)
                activity.control.camera.touchListener = TouchListener { view, motionEvent ->
                    onOverlayTouchSecondary(activity, view, motionEvent)
                }
            }
        }
    }

    override fun onFailure(e: Throwable?) {
        activity.control.camera.active = false
        val previewView = ScanCodeActivity.bindingOf(activity).scanCodeFinderView.previewView
        previewView.overlay.clear()
        activity.control.camera.touchListener = null
        // A null error means no code was found rather than a real error, so the camera is shown
        // again directly.
        if (e == null) {
            // 没有识别结果，重新显示相机
            activity.showCamera()
            return
        }
        // 1000 * 10 is passed as 10000, along with the message or "" when the message is null.
        activity.scanCodeConfig.onScanResultFailureCallback.invoke(1000 * 10, e.message ?: "")
        // The dialog appears only in debug mode. Otherwise the camera is shown again after the
        // failure callback.
        if (activity.scanCodeConfig.debug) {
            ConfirmDialogs.showConfirmDialog(
                activity,
                "错误提示", "遇到错误，请重新扫描", "知道了", DialogDismissAction(activity)
            )
        } else {
            activity.showCamera()
        }
    }

    class DialogDismissAction(private val activity: ScanCodeActivity) : Function0<Unit> {
        override fun invoke() {
            // The debug flag is checked again at dismissal. Debug returns to the camera; otherwise
            // the activity goes back.
            if (activity.scanCodeConfig.debug) {
                activity.showCamera()
            } else {
                activity.onBackPressed()
            }
        }
    }

    companion object {

        /**
         * Both helpers pass the view and event to the overlay's touch callback unchanged.
         */
        private fun onOverlayTouch(activity: ScanCodeActivity, view: View, motionEvent: MotionEvent) {
            ScanCodeActivity.bindingOf(activity).scanCodeOverlayView.overlayGuidesViewTouchCallback.invoke(view, motionEvent)
        }

        private fun onOverlayTouchSecondary(activity: ScanCodeActivity, view: View, motionEvent: MotionEvent) {
            ScanCodeActivity.bindingOf(activity).scanCodeOverlayView.overlayGuidesViewTouchCallback.invoke(view, motionEvent)
        }
    }

}
