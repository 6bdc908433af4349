/*
 * Forwards Media3 player events to VideoPreviewActivity: it mirrors the play intent into the view
 * model, logs position jumps, and reveals the player button once playback is ready.
 */
package com.eltetor.code.android.mediaselector.view

import android.view.View
import androidx.media3.common.Player
import com.eltetor.code.android.modulelib.util.ModuleLogUtils

class VideoPlaybackListener(
    private val activity: VideoPreviewActivity
) : Player.Listener {
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        ModuleLogUtils.dcc("onPlayWhenReadyChanged playWhenReady is $playWhenReady")
        // playWhenReady records the wish to play, so isPlaying can be true while the player is
        // still buffering.
        activity.viewModel.isPlaying = playWhenReady
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        ModuleLogUtils.dcc("onPositionDiscontinuity currentWindow is ${newPosition.mediaItemIndex}, playbackPosition is ${newPosition.positionMs}")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Shows the button at the first ready state; nothing here ever hides it again.
        if (playbackState == Player.STATE_READY && activity.bindingOf().playerButton.visibility != View.VISIBLE) {
            activity.bindingOf().playerButton.visibility = View.VISIBLE
        }
    }
}
