/*
 * Opens the image crop screen for one image path and passes the outcome to the callback. It does
 * this by giving ListenActivityProviders a CropResultRequest, which is later invoked with the
 * result listener.
 */
package dalnelio.capture

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.eltetor.code.android.mediaselector.ImagePathCallback
import com.eltetor.code.android.mediaselector.view.ImageCropActivity
import com.eltetor.code.android.modulelib.util.ListenActivityProviders

internal class CropLaunchAction(private val activity: FragmentActivity, private val imagePath: String?, private val callback: ImagePathCallback) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, ImageCropActivity::class.java)
        // The path is stored even when it is null, so the extra is present but holds null.
        intent.putExtra("FromImagePath", imagePath)
        ListenActivityProviders.listenActivityResultAsync(activity, CropResultRequest(callback, intent))
    }
}
