/*
 * Runs the action's click callback with the stored widget, not the clicked view, and finishes the
 * dialog only when it returns true.
 */
package com.eltetor.code.android.widget.common.dialog

import android.view.View

internal class ActionClickListener(
    private val action: CcActionDialogAction,
    private val widget: View,
    private val dialog: CcActionDialog
) : View.OnClickListener {

    override fun onClick(it: View?) {
        if (action.click.invoke(this.widget)) {
            this.dialog.finish()
        }
    }
}
