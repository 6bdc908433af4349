/*
 * Filters ML Kit barcode detections for a scan page, keeping only those with a non-null, non-empty
 * bounding box that is neither near the right or bottom screen edge nor pushed past the left or
 * top edge. The view model keeps no state besides one fixed edge margin, and each call builds a
 * new list.
 */
package com.eltetor.code.android.scancode.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.eltetor.code.android.tool.resource.ScreenSizeUtils
import com.google.mlkit.vision.barcode.common.Barcode

class ScanCodeViewModel : ViewModel() {

    /**
     * Edge margin in the same units as the bounding box and the screen size; a box starting within
     * this distance of the right or bottom edge is dropped.
     */
    private val edgeThreshold = 300

    /**
     * 过滤掉屏幕边缘的二维码
     */
    fun filterBarcodes(
        ctx: Activity, barcodes: List<Barcode>
    ): ArrayList<Barcode> {
        val filteredBarcodes = arrayListOf<Barcode>()
        barcodes.forEach {
            val boundingBox = it.boundingBox ?: return@forEach
            if (boundingBox.isEmpty) return@forEach
            // The screen size is read once for each barcode that passed the null and empty checks.
            val screenSize = ScreenSizeUtils.getScreenSize(ctx)
            val screenWidth = screenSize[0]
            val screenHeight = screenSize[1]
            // 获取二维码的边界框
            val left = boundingBox.left
            val top = boundingBox.top
            val right = boundingBox.right
            val bottom = boundingBox.bottom
            // 判断二维码的位置
            val isBarcodeVisible = when {
                // 二维码在右边缘
                left > screenWidth - edgeThreshold -> false
                // 二维码靠近左边缘时，仅当左边界超出屏幕才过滤
                right < edgeThreshold && left <= 0 -> false
                // 二维码在下边缘
                top > screenHeight - edgeThreshold -> false
                // 二维码在上边缘
                bottom < edgeThreshold && top <= 0 -> false
                // 其他情况认为二维码可见
                else -> true
            }
            // With a screen 1080 wide, a box with left 800 is dropped because 800 > 780. A box
            // from -10 to 250 is also dropped. A box from -10 to 400 is kept, since the left-edge
            // rule needs both conditions.
            if (!isBarcodeVisible) return@forEach
            filteredBarcodes.add(it)
        }
        return filteredBarcodes
    }
}
