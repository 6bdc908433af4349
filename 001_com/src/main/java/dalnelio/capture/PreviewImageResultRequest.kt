/*
 * Once the result listener is ready, starts the image preview intent under request code 60003. It
 * then reads an ImagePreviewResultBean back from the returned Intent, and reports null when the
 * listener failed or the result was not OK.
 */
package dalnelio.capture

import android.app.Activity
import android.content.Intent

import com.eltetor.code.android.mediaselector.model.ImagePreviewResultBean
import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest

internal class PreviewImageResultRequest(private val callback: (ImagePreviewResultBean?) -> Unit, private val intent: Intent) :
        (Result<ListenActivityResultRequest>) -> Unit {
    override fun invoke(request: Result<ListenActivityResultRequest>) {
        request.apply {
            // The non-local return through the inline apply means getOrThrow only runs for a
            // successful Result.
            if (isFailure) {
                callback.invoke(null)
                return
            }
        }.getOrThrow().startActivity(intent, 60003) { resultCode: Int, data: Intent? ->
            if (resultCode != Activity.RESULT_OK) {
                callback.invoke(null)
                return@startActivity
            }
            // The safe cast makes both an absent extra and one of another type come back as null,
            // not as an exception.
            val resultBean = data?.getSerializableExtra("ToPreviewBean") as? ImagePreviewResultBean
            callback.invoke(resultBean)
        }
    }
}
