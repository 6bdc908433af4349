/*
 * Once a ListenActivityResultRequest is available, starts the stored intent with request code
 * 60002 and passes the returned data Intent to the callback. The callback gets null if the request
 * could not be obtained or the result code is anything other than RESULT_OK.
 */
package dalnelio.capture

import android.app.Activity
import android.content.Intent

import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest

import kotlin.Result

class CaptureIntentResultHandler constructor(
    val callback:(Intent?)->Unit,
    val intent: Intent
):(Result<ListenActivityResultRequest>)->Unit{

    override fun invoke(result: Result<ListenActivityResultRequest>) {
        handleIntentResult(result)
    }

    fun handleIntentResult(result: Result<ListenActivityResultRequest>){
        if (result.isFailure){
            callback(null)
            return
        }
        // getOrThrow cannot throw here, because the failure case has already returned.
        result.getOrThrow().startActivity(intent,60002){ code, data ->
            this.deliverIntent(callback,code, data)
        }
    }

    /**
     * On RESULT_OK the data Intent is forwarded unchanged and may itself be null.
     */
    fun deliverIntent(callback:(Intent?)->Unit, code:Int, intent: Intent?){
        if (code != Activity.RESULT_OK){
            callback(null)
            return
        }
        callback(intent)
    }
}
