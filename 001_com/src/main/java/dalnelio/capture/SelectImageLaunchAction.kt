/*
 * Opens ImageSelectorActivity with a selection config and gives the selection result, or null, to
 * the callback. The ListenActivityProviders hand-off lets SelectImageResultRequest start the
 * screen and read its answer.
 */
package dalnelio.capture

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.mediaselector.model.ImageSelectorConfigBean
import com.eltetor.code.android.mediaselector.model.ImageSelectorResultBean
import com.eltetor.code.android.mediaselector.view.ImageSelectorActivity
import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class SelectImageLaunchAction(private val activity: FragmentActivity, private val bean: ImageSelectorConfigBean, private val callback: (ImageSelectorResultBean?) -> Unit) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, ImageSelectorActivity::class.java)
        // The config bean is sent as an extra, so its type must be Parcelable or Serializable for
        // putExtra to compile.
        intent.putExtra("FromImageBean", bean)
        ListenActivityProviders.listenActivityResultAsync(activity, SelectImageResultRequest(callback, intent))
    }
}
