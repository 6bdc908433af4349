/*
 * Starts a video capture into a newly created .mp4 file. AbsImageMediaViewModel creates the path
 * and its content URI, and an ACTION_VIDEO_CAPTURE intent with EXTRA_OUTPUT set to that URI goes
 * to VideoCaptureResultHandler through ListenActivityProviders. The callback gets the URI once
 * recording succeeds, or null when no path or URI is produced or the capture does not succeed.
 */
package dalnelio.capture

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.mediaselector.base.AbsImageMediaViewModel
import com.eltetor.code.android.mediaselector.viewmodel.ImageSelectorViewModel
import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class VideoCaptureLauncher constructor(
    val activity:FragmentActivity,
    val multiple:Boolean,
    val title: String,
    val callback:(Uri?)->Unit
):()->Unit{

    override fun invoke() {
        ImageSelectorViewModel()
        // The video output file comes from the image file-path helper, named as a video.
        val imagePath = AbsImageMediaViewModel.createImageFilePath(activity, multiple,title, ".mp4")
        // A null or empty path ends here with null, before any URI or intent exists.
        if (imagePath.isNullOrEmpty()){
            callback(null)
        }else{
            AbsImageMediaViewModel.getImageUri(activity, imagePath)?.let { uri ->
                Intent().apply {
                    action = MediaStore.ACTION_VIDEO_CAPTURE
                    // The recording is written to this URI, so the handler returns it instead of
                    // reading the result Intent.
                    putExtra(MediaStore.EXTRA_OUTPUT,uri)
                }.let { intent ->
                    ListenActivityProviders.listenActivityResultAsync(activity,VideoCaptureResultHandler(callback,intent,uri))
                }
            }?:callback(null)
        }
    }

}
