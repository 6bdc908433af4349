/*
 * Once a result listener is available, starts the prepared crop intent under request code 60007.
 * The outcome reaches the callback as the cropped path, or as null when the listener failed, the
 * screen did not return OK, or the extra is unusable.
 */
package dalnelio.capture

import android.app.Activity
import android.content.Intent

import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest

internal class CropResultRequest(private val callback: (String?) -> Unit, private val intent: Intent) :
        (Result<ListenActivityResultRequest>) -> Unit {
    override fun invoke(request: Result<ListenActivityResultRequest>) {
        request.apply {
            // Because apply is inline, this return leaves invoke itself, so getOrThrow below only
            // runs on success and cannot throw.
            if (isFailure) {
                callback.invoke(null)
                return
            }
        }.getOrThrow().startActivity(intent, 60007) { resultCode: Int, data: Intent? ->
            if (resultCode != Activity.RESULT_OK) {
                callback.invoke(null)
                return@startActivity
            }
            // The safe cast turns a missing extra or a non-String value into null instead of a
            // ClassCastException.
            val path = data?.getSerializableExtra("ToImagePath") as? String
            callback.invoke(path)
        }
    }
}
