/*
 * Opens VideoPreviewActivity with a video preview config and passes the returned result bean, or
 * null, to the callback. PreviewVideoResultRequest handles the listener result and the actual
 * activity start.
 */
package dalnelio.capture

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.mediaselector.model.VideoPreviewConfigBean
import com.eltetor.code.android.mediaselector.model.VideoPreviewResultBean
import com.eltetor.code.android.mediaselector.view.VideoPreviewActivity
import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class PreviewVideoLaunchAction(private val activity: FragmentActivity, private val bean: VideoPreviewConfigBean, private val callback: (VideoPreviewResultBean?) -> Unit) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, VideoPreviewActivity::class.java)
        // The same extra key as the image preview is used, but the value here is a
        // VideoPreviewConfigBean.
        intent.putExtra("FromPreviewBean", bean)
        ListenActivityProviders.listenActivityResultAsync(activity, PreviewVideoResultRequest(callback, intent))
    }
}
