/*
 * Starts the camera to take a photo into a newly created file. AbsImageMediaViewModel supplies the
 * file path and its content URI. An ACTION_IMAGE_CAPTURE intent with that URI as EXTRA_OUTPUT is
 * then handed to ImageCaptureResultHandler through ListenActivityProviders. The callback gets the
 * URI after a successful capture, or null when no path or URI is produced or the capture does not
 * succeed.
 */
package dalnelio.capture

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.mediaselector.base.AbsImageMediaViewModel
import com.eltetor.code.android.mediaselector.viewmodel.ImageSelectorViewModel
import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class ImageCaptureLauncher constructor(
    val activity:FragmentActivity,
    val multiple:Boolean,
    val title: String,
    val callback:(Uri?)->Unit
):()->Unit{
    override fun invoke() {
        ImageSelectorViewModel()
        val imagePath = AbsImageMediaViewModel.createImageFilePath(activity, multiple,title)
        // A null or empty path stops here, before any URI or intent is created.
        if (imagePath.isNullOrEmpty()){
            callback(null)
        }else{
            AbsImageMediaViewModel.getImageUri(activity, imagePath)?.let { uri ->
                Intent().apply {
                    action = MediaStore.ACTION_IMAGE_CAPTURE
                    // With EXTRA_OUTPUT set, the camera writes the full image to this URI, which
                    // is why the handler reports this URI rather than the returned data.
                    putExtra(MediaStore.EXTRA_OUTPUT,uri)
                }.let { intent ->
                    ListenActivityProviders.listenActivityResultAsync(activity,ImageCaptureResultHandler(callback,intent,uri))
                }
            }?:callback(null)
        }
    }
}
