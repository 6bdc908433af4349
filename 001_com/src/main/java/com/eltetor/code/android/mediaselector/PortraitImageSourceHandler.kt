/*
 * Turns a chosen option index into an image request for a portrait: 0 opens the image selector in
 * portrait mode, 1 starts a camera capture, and either result's path string reaches cb through an
 * adapter object.
 */
package com.eltetor.code.android.mediaselector

import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.mediaselector.model.ImageMediaSelectorMode
import com.eltetor.code.android.mediaselector.model.ImageSelectorConfigBean

/**
 * Implementing Function2 lets an instance be passed wherever an (Int, String) -> Boolean callback
 * is expected.
 */
class PortraitImageSourceHandler(val activity: FragmentActivity, val cb: (String?) -> Unit) : Function2<Int, String, Boolean> {
    override fun invoke(index: Int, title: String): Boolean {
        // Always returns true, even when index is neither 0 nor 1 and nothing is started; title is
        // never read.
        return true.also {
            if (index == 0) { // gallery
                MediaSelectorConfig.startImageMediaSelector(
                    activity,
                    ImageSelectorConfigBean(ImageMediaSelectorMode.PersonalPortrait, 1),
                    BeanImagePathMapper(cb)
                )
            }
            if (index == 1) { // camera
                MediaSelectorConfig.startCaptureImage(activity, false, callback = UriSelectionHandler(activity, cb))
            }
        }
    }
}
