/*
 * Receives the crop outcome for ImageCropActivity: on success it returns RESULT_OK with the path
 * and finishes, and on failure it keeps the activity open.
 */
package com.eltetor.code.android.mediaselector.view

import android.app.Activity
import android.content.Intent

class CropResultCallback(
    private val activity: ImageCropActivity
) : (Result<String?>) -> Unit {
    override fun invoke(result: Result<String?>) {
        if (result.isSuccess) {
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                // A successful but null path is sent as an empty string.
                putExtra("ToImagePath", result.getOrNull().orEmpty())
            })
            activity.finish()
            return
        }

        with(ImageCropActivity) { activity.showCropFailureDialog() }
    }
}
