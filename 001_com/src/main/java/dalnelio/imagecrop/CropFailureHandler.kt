/*
 * Adapts an RxJava error Consumer to a Kotlin Result callback by passing each received Throwable
 * on as a failure.
 */
package dalnelio.imagecrop

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Result

class CropFailureHandler(private val callback: (Result<String?>) -> Unit) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        callback(Result.failure(t))
    }

}
