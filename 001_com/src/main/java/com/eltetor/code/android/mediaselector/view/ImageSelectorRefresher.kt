/*
 * When invoked, calls refreshImages on the held ImageSelectorActivity.
 */
package com.eltetor.code.android.mediaselector.view

class ImageSelectorRefresher(
    private val activity: ImageSelectorActivity
) : () -> Unit {
    override fun invoke() {
        activity.refreshImages()
    }
}
