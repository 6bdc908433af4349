/*
 * On each emission, packs the activity's config into a VideoPreviewResultBean under the
 * ToPreviewBean extra, then returns it as RESULT_OK and closes the activity. The bean carries the
 * preview mode, a copy of every video bean with selected set to true, and every video path.
 */
package dalnelio.ui

import android.app.Activity
import android.content.Intent
import com.eltetor.code.android.mediaselector.model.VideoPreviewResultBean
import com.eltetor.code.android.mediaselector.view.VideoPreviewActivity
import io.reactivex.rxjava3.functions.Consumer

class SelectionResultConsumer(private val activity: VideoPreviewActivity) : Consumer<Unit> {
    override fun accept(it: Unit) {
        val data = Intent()
        data.putExtra(
            "ToPreviewBean", VideoPreviewResultBean(activity.config.previewMode).let { resultBean ->
                activity.config.videoBeans.forEach {
                    resultBean.videoBeans.add(it.copy().apply { selected = true })
                }
                activity.config.videoPaths.forEach {
                    resultBean.videoPaths.add(it)
                }
                resultBean
            }
        )
        // The result is set before finish so that it reaches the caller.
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
