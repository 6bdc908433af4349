/*
 * Computes the top-left anchor point in pixels, inset 16 dp from the left and 16 dp from the top.
 */
package com.eltetor.code.android.scancode.widget

import android.content.Context
import android.graphics.PointF
import com.eltetor.code.android.tool.CcToolUtils
import com.eltetor.code.android.tool.app.BarUtils
import com.eltetor.code.android.widget.util.PxSizeUtils

internal class TopLeftAnchorFactory(
    private val context: Context,
    private val view: ScanCodeOverlayGuidesView
) : () -> PointF {

    override fun invoke(): PointF {
        val leftOffset = PxSizeUtils.dp2px(context, 16f).toFloat()
        // With the status bar visible, the top offset is 16 dp alone; otherwise the view's
        // topInset is added. For example, a topInset of 24 px plus a 16 dp conversion of 32 px
        // gives 56.
        val topOffset = if (BarUtils.isStatusBarVisible(CcToolUtils.activity)) {
            PxSizeUtils.dp2px(context, 16f).toFloat()
        } else {
            view.topInset + PxSizeUtils.dp2px(context, 16f)
        }
        return PointF(leftOffset, topOffset)
    }
}
