/*
 * Wraps an emitted error in Result.failure for the image-list callback; any T that is not a
 * Throwable makes the cast throw.
 */
package dalnelio.loader

import com.eltetor.code.android.mediaselector.model.ImageBean

import io.reactivex.rxjava3.functions.Consumer

import kotlin.Result

class ImageListErrorConsumer<T> constructor(val callback: (Result<List<ImageBean>>) -> Unit):Consumer<T> {

    override fun accept(err: T) {
        callback(Result.failure(err as Throwable))
    }
}
