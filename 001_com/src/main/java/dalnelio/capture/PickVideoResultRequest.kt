/*
 * When the listener result arrives, starts the video pick under request code 60002. It reports the
 * picked Uri, or null on listener failure, a non-OK result, or no returned Intent.
 */
package dalnelio.capture

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest

internal class PickVideoResultRequest(private val callback: (Uri?) -> Unit, private val intent: Intent) :
        (Result<ListenActivityResultRequest>) -> Unit {
    override fun invoke(request: Result<ListenActivityResultRequest>) {
        request.apply {
            // Returning here exits invoke, because apply is inline, so a failed Result never
            // reaches getOrThrow.
            if (isFailure) {
                callback.invoke(null)
                return
            }
        }.getOrThrow().startActivity(intent, 60002) { resultCode: Int, data: Intent? ->
            if (resultCode != Activity.RESULT_OK) {
                callback.invoke(null)
                return@startActivity
            }
            // The Uri is read from the result Intent's data field, and a null Intent gives null.
            callback.invoke(data?.data)
        }
    }
}
