/*
 * RxJava consumer that closes the preview screen with RESULT_OK. It returns an
 * ImagePreviewResultBean built from the activity's config under the "ToPreviewBean" extra.
 */
package dalnelio.ui

import android.app.Activity
import android.content.Intent
import com.eltetor.code.android.mediaselector.model.ImagePreviewResultBean
import com.eltetor.code.android.mediaselector.view.ImagePreviewActivity
import io.reactivex.rxjava3.functions.Consumer

class PreviewResultConsumer(private val activity: ImagePreviewActivity) : Consumer<Unit> {
    override fun accept(it: Unit) {
        activity.setResult(
            Activity.RESULT_OK,
            Intent().putExtra(
                "ToPreviewBean",
                ImagePreviewResultBean(activity.configBean.previewMode).apply {
                    // Each image bean is added as its copy() with selected set to true. The flag
                    // is set on the copy, not on the config's own bean.
                    for (item in activity.configBean.imageBeans) {
                        this.imageBeans.add(
                            item.copy().apply {
                                this.selected = true
                            },
                        )
                    }

                    // Paths are appended unchanged and keep their original order.
                    for (item in activity.configBean.imagePaths) {
                        this.imagePaths.add(item)
                    }
                },
            ),
        )

        // finish runs after setResult, so the caller receives this result.
        activity.finish()
    }
}
