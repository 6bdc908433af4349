/*
 * When a listener is available, starts the image selector under request code 60005. The
 * ImageSelectorResultBean from the returned Intent is passed on, and null is passed instead on
 * listener failure, a non-OK result code, or a missing or mistyped extra.
 */
package dalnelio.capture

import android.app.Activity
import android.content.Intent

import com.eltetor.code.android.mediaselector.model.ImageSelectorResultBean
import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest

internal class SelectImageResultRequest(private val callback: (ImageSelectorResultBean?) -> Unit, private val intent: Intent) :
        (Result<ListenActivityResultRequest>) -> Unit {
    override fun invoke(request: Result<ListenActivityResultRequest>) {
        request.apply {
            // The return through the inline apply exits invoke, so getOrThrow is reached only when
            // the Result succeeded.
            if (isFailure) {
                callback.invoke(null)
                return
            }
        }.getOrThrow().startActivity(intent, 60005) { resultCode: Int, data: Intent? ->
            if (resultCode != Activity.RESULT_OK) {
                callback.invoke(null)
                return@startActivity
            }
            // Reading with getSerializableExtra plus a safe cast means an absent or wrongly typed
            // value becomes null rather than throwing.
            val resultBean = data?.getSerializableExtra("ToImageBean") as? ImageSelectorResultBean
            callback.invoke(resultBean)
        }
    }
}
