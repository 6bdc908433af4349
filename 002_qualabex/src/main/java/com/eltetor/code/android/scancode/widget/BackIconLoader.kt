/*
 * Produces the back-arrow bitmap for the result page, sized to the configured back icon size
 * converted from dp.
 */
package com.eltetor.code.android.scancode.widget

import android.content.Context
import android.graphics.Bitmap
import com.eltetor.code.android.tool.resource.BitmapUtils
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.util.PxSizeUtils

internal class BackIconLoader(
    private val context: Context,
    private val view: ScanCodeOverlayGuidesView
) : () -> Bitmap? {

    override fun invoke(): Bitmap? {
        val iconSizePx = PxSizeUtils.dp2px(context, view.config.resultPageConfig.backIconSize)
        val bitmap = BitmapUtils.getBitmap(R.drawable.cc_widget_arrow_white_left_normal, iconSizePx, iconSizePx)
        // The loaded bitmap is rescaled, with filtering, to a square of exactly iconSizePx per
        // side; if getBitmap returns null, scaling is skipped and null is returned.
        return bitmap?.let { Bitmap.createScaledBitmap(it, iconSizePx, iconSizePx, true) }
    }
}
