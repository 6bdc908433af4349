/*
 * Handler taking a View that does nothing when it is invoked.
 */
package com.eltetor.code.android.widget.common

import android.view.View

internal object CcTitleBarWidgetLeadingTitleClickNoOp : (View) -> Unit {
    override fun invoke(it: View) {
        // Empty
    }
}
