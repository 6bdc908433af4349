/*
 * Click listener that ignores the clicked view and passes the title bar's trailingTitleView to the
 * listener.
 */
package com.eltetor.code.android.widget.common

import android.view.View

class CcTitleBarWidgetTrailingTitleClickListener(
    private val listener: (View) -> Unit,
    private val titleBar: CcTitleBarWidget
) : View.OnClickListener {
    override fun onClick(it: View) = listener(titleBar.trailingTitleView)
}
