/*
 * Runs when ListenActivityProviders supplies a request object. It starts the photo capture intent
 * with request code 60001 and, on RESULT_OK, reports the output URI that was fixed before launch.
 * A failure to obtain the request, or any other result code, gives null.
 */
package dalnelio.capture

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.eltetor.code.android.modulelib.util.ListenActivityResultRequest

import kotlin.Result

class ImageCaptureResultHandler constructor(
    val callback:(Uri?)->Unit,
    val intent: Intent,
    val uri: Uri
):(Result<ListenActivityResultRequest>)->Unit{

    override fun invoke(result: Result<ListenActivityResultRequest>) {
        handleResult(result)
    }

    fun handleResult(result: Result<ListenActivityResultRequest>){
        if (result.isFailure){
            callback(null)
            return
        }
        // getOrThrow is reached only on success, since the failure case returned above.
        result.getOrThrow().startActivity(intent,60001){ code, intent ->
            deliverResult(callback,uri,code, intent)
        }
    }

    /**
     * The Intent returned by the camera is ignored; the URI passed in from the launcher is the
     * result.
     */
    fun deliverResult(callback:(Uri?)->Unit, uri: Uri, code:Int, intent: Intent?){
        if (code != Activity.RESULT_OK){
            callback(null)
            return
        }
        callback(uri)
    }
}
