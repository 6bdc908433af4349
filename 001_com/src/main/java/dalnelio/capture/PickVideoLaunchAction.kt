/*
 * Asks the system to pick a video from the shared external video collection with ACTION_PICK.
 * PickVideoResultRequest passes the chosen content Uri, or null, back through the callback.
 */
package dalnelio.capture

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class PickVideoLaunchAction(private val activity: FragmentActivity, private val callback: (Uri?) -> Unit) : () -> Unit {
    override fun invoke() {
        val intent = Intent().apply {
            action = Intent.ACTION_PICK
            // Using the video collection as data makes the pick offer videos rather than images.
            data = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        ListenActivityProviders.listenActivityResultAsync(activity, PickVideoResultRequest(callback, intent))
    }
}
