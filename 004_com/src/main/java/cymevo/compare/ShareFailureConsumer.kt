/*
 * Rx error consumer for the share-list lookup: casts the value to Throwable, reports it as
 * Result.failure, then logs.
 */
package cymevo.compare

import com.eltetor.code.android.filemanager.model.FileShareViewState
import com.eltetor.code.android.tool.debug.logD
import io.reactivex.rxjava3.functions.Consumer

class ShareFailureConsumer(
    private val callback: (Result<List<FileShareViewState>>) -> Unit
) : Consumer<Any> {

    override fun accept(throwable: Any) {
        throwable as Throwable
        callback(Result.failure(throwable))
        logD("getShareList failure.")
    }

}
