/*
 * When invoked, calls refreshVideos on the held VideoSelectorActivity.
 */
package com.eltetor.code.android.mediaselector.view

class VideoSelectorRefresher(
    private val activity: VideoSelectorActivity
) : () -> Unit {
    override fun invoke() {
        activity.refreshVideos()
    }
}
