/*
 * Opens VideoSelectorActivity with a selection config and passes the selector's result bean, or
 * null, to the callback. SelectVideoResultRequest is what actually starts the screen once
 * ListenActivityProviders supplies the listener.
 */
package dalnelio.capture

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.mediaselector.model.VideoSelectorConfigBean
import com.eltetor.code.android.mediaselector.model.VideoSelectorResultBean
import com.eltetor.code.android.mediaselector.view.VideoSelectorActivity
import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class SelectVideoLaunchAction(private val activity: FragmentActivity, private val bean: VideoSelectorConfigBean, private val callback: (VideoSelectorResultBean?) -> Unit) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, VideoSelectorActivity::class.java)
        // The config bean goes in as an extra, so putExtra only accepts it if its type is
        // Parcelable or Serializable.
        intent.putExtra("FromVideoBean", bean)
        ListenActivityProviders.listenActivityResultAsync(activity, SelectVideoResultRequest(callback, intent))
    }
}
