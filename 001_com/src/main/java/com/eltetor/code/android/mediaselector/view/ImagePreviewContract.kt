/*
 * Launches ImagePreviewActivity with a config bean under FromPreviewBean and turns its reply into
 * an ImagePreviewResultBean read from ToPreviewBean, giving null when nothing usable came back.
 */
package com.eltetor.code.android.mediaselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.eltetor.code.android.mediaselector.model.ImagePreviewConfigBean
import com.eltetor.code.android.mediaselector.model.ImagePreviewResultBean
import java.io.Serializable

class ImagePreviewContract() :
    ActivityResultContract<ImagePreviewConfigBean, ImagePreviewResultBean?>() {
    override fun createIntent(context: Context, input: ImagePreviewConfigBean): Intent {
        return Intent(context, ImagePreviewActivity::class.java).apply {
            // The cast throws if the config bean does not implement Serializable.
            putExtra("FromPreviewBean", input as Serializable)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ImagePreviewResultBean? {
        var resultBean: ImagePreviewResultBean? = null
        // A cancel or any other result code, a missing intent, or an extra of another type all
        // leave the result null.
        if (resultCode == Activity.RESULT_OK) {
            val serializable = intent?.getSerializableExtra("ToPreviewBean")
            if (serializable != null && serializable is ImagePreviewResultBean) {
                resultBean = serializable
            }
        }
        return resultBean
    }
}
