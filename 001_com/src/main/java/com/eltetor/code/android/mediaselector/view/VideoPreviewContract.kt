/*
 * Starts VideoPreviewActivity with a config bean under FromPreviewBean and reads a
 * VideoPreviewResultBean back from ToPreviewBean, returning null whenever no valid result arrives.
 */
package com.eltetor.code.android.mediaselector.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.eltetor.code.android.mediaselector.model.VideoPreviewConfigBean
import com.eltetor.code.android.mediaselector.model.VideoPreviewResultBean
import java.io.Serializable

class VideoPreviewContract() :
    ActivityResultContract<VideoPreviewConfigBean, VideoPreviewResultBean?>() {
    override fun createIntent(context: Context, input: VideoPreviewConfigBean): Intent {
        return Intent(context, VideoPreviewActivity::class.java).apply {
            // The config bean must implement Serializable, or this cast throws.
            putExtra("FromPreviewBean", input as Serializable)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): VideoPreviewResultBean? {
        var resultBean: VideoPreviewResultBean? = null
        // Only RESULT_OK with an intent carrying a VideoPreviewResultBean gives a value; every
        // other case returns null.
        if (resultCode == Activity.RESULT_OK) {
            val serializable = intent?.getSerializableExtra("ToPreviewBean")
            if (serializable != null && serializable is VideoPreviewResultBean) {
                resultBean = serializable
            }
        }
        return resultBean
    }
}
