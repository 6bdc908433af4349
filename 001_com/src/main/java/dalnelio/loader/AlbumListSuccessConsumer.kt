/*
 * Passes the emitted data to the callback as Result.success. The cast to List<AlbumBean> does not
 * check element types.
 */
package dalnelio.loader

import com.eltetor.code.android.mediaselector.model.AlbumBean

import io.reactivex.rxjava3.functions.Consumer

import kotlin.Result

class AlbumListSuccessConsumer<T> constructor(val callback: (Result<List<AlbumBean>>) -> Unit):Consumer<T> {

    override fun accept(data: T) {
        callback(Result.success(data as List<AlbumBean>))
    }
}
