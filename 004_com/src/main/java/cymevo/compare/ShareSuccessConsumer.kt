/*
 * Rx success consumer for the share-list lookup: treats the emitted value as a list of
 * FileShareViewState, passes it on as Result.success, then logs.
 */
package cymevo.compare

import com.eltetor.code.android.filemanager.model.FileShareViewState
import com.eltetor.code.android.tool.debug.logD
import io.reactivex.rxjava3.functions.Consumer

class ShareSuccessConsumer(
    private val callback: (Result<List<FileShareViewState>>) -> Unit
) : Consumer<Any> {

    override fun accept(viewStates: Any) {
        viewStates as List<*>
        callback(Result.success(viewStates as List<FileShareViewState>))
        logD("getShareList success.")
    }

}
