/*
 * Passes the emitted data to the callback as Result.success. The cast to List<ImageBean> does not
 * check element types.
 */
package dalnelio.loader

import com.eltetor.code.android.mediaselector.model.ImageBean

import io.reactivex.rxjava3.functions.Consumer

import kotlin.Result

class ImageListSuccessConsumer<T> constructor(val callback: (Result<List<ImageBean>>) -> Unit):Consumer<T> {

    override fun accept(data: T) {
        callback(Result.success(data as List<ImageBean>))
    }
}
