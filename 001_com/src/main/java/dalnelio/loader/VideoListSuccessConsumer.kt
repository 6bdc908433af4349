/*
 * Passes the emitted data to the callback as Result.success. The cast to List<VideoBean> does not
 * check element types.
 */
package dalnelio.loader

import com.eltetor.code.android.mediaselector.model.VideoBean

import io.reactivex.rxjava3.functions.Consumer

import kotlin.Result

class VideoListSuccessConsumer<T> constructor(val callback: (Result<List<VideoBean>>) -> Unit):Consumer<T> {

    override fun accept(data: T) {
        callback(Result.success(data as List<VideoBean>))
    }

}
