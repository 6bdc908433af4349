/*
 * Asks the system to pick an image from the shared external images collection with ACTION_PICK.
 * PickImageResultRequest delivers the chosen content Uri, or null, to the callback.
 */
package dalnelio.capture

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class PickImageLaunchAction(private val activity: FragmentActivity, private val callback: (Uri?) -> Unit) : () -> Unit {
    override fun invoke() {
        val intent = Intent().apply {
            action = Intent.ACTION_PICK
            // Pointing data at the images collection is what tells ACTION_PICK to offer images.
            data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        ListenActivityProviders.listenActivityResultAsync(activity, PickImageResultRequest(callback, intent))
    }
}
