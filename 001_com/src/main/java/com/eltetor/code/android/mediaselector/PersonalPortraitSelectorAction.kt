/*
 * Starts the image media selector in PersonalPortrait mode when invoked, handing the caller's
 * nullable path callback to BeanImagePathCallback.
 */
package com.eltetor.code.android.mediaselector

import androidx.fragment.app.FragmentActivity
import com.eltetor.code.android.mediaselector.model.ImageMediaSelectorMode
import com.eltetor.code.android.mediaselector.model.ImageSelectorConfigBean

/**
 * 拍摄个人头像
 * Photo Personal Portrait
 * @property activity FragmentActivity
 * @property callback [@kotlin.ParameterName] Function1<[@kotlin.ParameterName] String, Unit>
 */
internal class PersonalPortraitSelectorAction(
    private val activity: FragmentActivity,
    private val callback: (path: String?) -> Unit
) : () -> Unit {

    override fun invoke() {
        // Each invoke starts a fresh selector; the callback is not called here but wrapped and
        // handed to the selector.
        MediaSelectorConfig.startImageMediaSelector(
            activity,
            ImageSelectorConfigBean(ImageMediaSelectorMode.PersonalPortrait, 1),
            BeanImagePathCallback(
                callback
            )
        )
    }
}
