/*
 * Starts a video capture without an output URI, so the caller receives whatever data Intent the
 * camera returns. CaptureIntentResultHandler delivers that Intent on RESULT_OK and null otherwise.
 */
package dalnelio.capture

import android.content.Intent
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class VideoCaptureIntentLauncher constructor(
    val activity: FragmentActivity,
    val callback: (Intent?) -> Unit
):()->Unit{

    override fun invoke() {
        // No EXTRA_OUTPUT is set here, unlike VideoCaptureLauncher, so the camera chooses where
        // the recording is stored.
        Intent().apply {
            action = MediaStore.ACTION_VIDEO_CAPTURE
        }.let { intent ->
            ListenActivityProviders.listenActivityResultAsync(activity, CaptureIntentResultHandler(callback,intent))
        }
    }

}
