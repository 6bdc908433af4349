/*
 * After the listener Result succeeds, starts the video selector under request code 60006. It
 * forwards the VideoSelectorResultBean found in the returned Intent, and forwards null when the
 * listener failed, the result code was not OK, or the extra could not be read.
 */
package dalnelio.capture

import android.app.Activity
import android.content.Intent

import com.eltetor.code.android.mediaselector.model.VideoSelectorResultBean
import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest

internal class SelectVideoResultRequest(private val callback: (VideoSelectorResultBean?) -> Unit, private val intent: Intent) :
        (Result<ListenActivityResultRequest>) -> Unit {
    override fun invoke(request: Result<ListenActivityResultRequest>) {
        request.apply {
            // The inline apply makes this return leave invoke, so a failed Result yields exactly
            // one null callback and never reaches getOrThrow.
            if (isFailure) {
                callback.invoke(null)
                return
            }
        }.getOrThrow().startActivity(intent, 60006) { resultCode: Int, data: Intent? ->
            if (resultCode != Activity.RESULT_OK) {
                callback.invoke(null)
                return@startActivity
            }
            // The safe cast turns a missing Intent, a missing extra, or a value of another type
            // into null instead of an exception.
            val resultBean = data?.getSerializableExtra("ToVideoBean") as? VideoSelectorResultBean
            callback.invoke(resultBean)
        }
    }
}
