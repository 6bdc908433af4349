/*
 * Calling it opens the album through ScanCodeActivity.openAlbum for the given activity.
 */
package com.eltetor.code.android.scancode.view

class RestartScanAction(private val activity: ScanCodeActivity) : Function0<Unit> {
    override fun invoke() {
        ScanCodeActivity.openAlbum(activity)
    }
}
