/*
 * Plays the stored path on the preview activity only when its player is non-null, and returns
 * whether the player exists; the Long argument is ignored.
 */
package dalnelio.ui

import com.eltetor.code.android.mediaselector.view.VideoPreviewActivity

class PreviewSelectionLambda(private val activity: VideoPreviewActivity, private val path: String) : (Long) -> Boolean {

    override operator fun invoke(p1: Long): Boolean {
        if (null != activity.player) {
            activity.playVideo(path)
        }
        return (null != activity.player)
    }

}
