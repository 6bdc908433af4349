/*
 * When invoked, posts a call to the overlay view's refresh through the view itself, delayed by 300
 * ms.
 */
package com.eltetor.code.android.scancode.widget

internal class RefreshScheduler(
    private val view: ScanCodeOverlayGuidesView
) : () -> Unit {

    override fun invoke() {
        view.postDelayed({ refreshView(view) }, 300L)
    }

    companion object {

        fun refreshView(view: ScanCodeOverlayGuidesView) {
            view.refresh()
        }
    }
}
