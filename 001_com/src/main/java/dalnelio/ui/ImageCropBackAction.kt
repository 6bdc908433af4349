/*
 * Function object that, when invoked, triggers the held crop activity's back press.
 */
package dalnelio.ui

import com.eltetor.code.android.mediaselector.view.ImageCropActivity

class ImageCropBackAction(private val activity: ImageCropActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressed()
    }
}
