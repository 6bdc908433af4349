/*
 * Once the listener Result is successful, starts the video preview intent under request code
 * 60004. The returned VideoPreviewResultBean is unpacked for the callback, and null is reported on
 * listener failure, a non-OK result, or an unreadable extra.
 */
package dalnelio.capture

import android.app.Activity
import android.content.Intent

import com.eltetor.code.android.mediaselector.model.VideoPreviewResultBean
import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest

internal class PreviewVideoResultRequest(private val callback: (VideoPreviewResultBean?) -> Unit, private val intent: Intent) :
        (Result<ListenActivityResultRequest>) -> Unit {
    override fun invoke(request: Result<ListenActivityResultRequest>) {
        request.apply {
            // The return here leaves invoke, since apply is inline, so a failed Result stops after
            // one null callback.
            if (isFailure) {
                callback.invoke(null)
                return
            }
        }.getOrThrow().startActivity(intent, 60004) { resultCode: Int, data: Intent? ->
            if (resultCode != Activity.RESULT_OK) {
                callback.invoke(null)
                return@startActivity
            }
            // A missing extra, a null Intent, or a value that is not a VideoPreviewResultBean all
            // give null through the safe cast.
            val resultBean = data?.getSerializableExtra("ToPreviewBean") as? VideoPreviewResultBean
            callback.invoke(resultBean)
        }
    }
}
