/*
 * Opens ImagePreviewActivity with a preview config and hands that screen's result bean, or null,
 * to the callback. The launch goes through ListenActivityProviders, which passes the listener
 * result on to PreviewImageResultRequest.
 */
package dalnelio.capture

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.mediaselector.model.ImagePreviewConfigBean
import com.eltetor.code.android.mediaselector.model.ImagePreviewResultBean
import com.eltetor.code.android.mediaselector.view.ImagePreviewActivity
import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class PreviewImageLaunchAction(private val activity: FragmentActivity, private val bean: ImagePreviewConfigBean, private val callback: (ImagePreviewResultBean?) -> Unit) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, ImagePreviewActivity::class.java)
        // The config bean travels as an intent extra, so putExtra only accepts it if its type is
        // Parcelable or Serializable.
        intent.putExtra("FromPreviewBean", bean)
        ListenActivityProviders.listenActivityResultAsync(activity, PreviewImageResultRequest(callback, intent))
    }
}
