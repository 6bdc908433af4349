/*
 * Zero-argument action that, when invoked, passes the title bar's backImageWidget to the stored
 * listener.
 */
package com.eltetor.code.android.widget.common

import android.view.View

internal class CcTitleBarWidgetBackClickAction(private val listener: (View) -> Unit, private val titleBar: CcTitleBarWidget) : () -> Unit{
    override fun invoke() {
        listener(titleBar.backImageWidget)
    }
}
