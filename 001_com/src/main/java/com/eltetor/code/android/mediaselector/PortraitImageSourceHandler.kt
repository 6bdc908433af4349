package com.eltetor.code.android.mediaselector

import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.mediaselector.model.ImageMediaSelectorMode
import com.eltetor.code.android.mediaselector.model.ImageSelectorConfigBean

class PortraitImageSourceHandler(val activity: FragmentActivity, val cb: (String?) -> Unit) : Function2<Int, String, Boolean> {
    override fun invoke(p1: Int, p2: String): Boolean {
        // Always returns true, even when p1 is neither 0 nor 1 and nothing is started; p2 is never
        // read.
        return true.also {
            if (p1 == 0) { // gallery
                // Gallery path: a single PersonalPortrait image, with the chosen bean mapped to a
                // path string before cb.
                MediaSelectorConfig.startImageMediaSelector(
                    activity,
                    ImageSelectorConfigBean(ImageMediaSelectorMode.PersonalPortrait, 1),
                    BeanImagePathMapper(cb)
                )
            }
            if (p1 == 1) { // camera
                // Camera path: the captured image's Uri is turned into a path for cb by
                // UriSelectionHandler.
                MediaSelectorConfig.startCaptureImage(activity, false, callback = UriSelectionHandler(activity, cb))
            }
        }
    }
}
