/*
 * Prepares sharing of one file by turning its path into a content Uri under this app's
 * FileProvider authority, then passing Intent.ACTION_SEND with uris and mimeType to
 * ShareIntentMapper. The outcome goes to viewStates through the success or failure consumer.
 * mimeType is read when shareFiles2 builds the mapper, so set it before the call.
 */
package com.eltetor.code.android.filemanager.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eltetor.code.android.filemanager.model.FileShareViewState
import com.eltetor.code.android.filemanager.provider.FileManagerFileProvider
import cymevo.compare.ShareFailureConsumer
import cymevo.compare.ShareIntentMapper
import cymevo.compare.ShareSuccessConsumer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File

/**
 * 文件分享会话
 */
class FileShareViewModel : ViewModel() {
    /**
     * Holds only the current file's Uri, because each call clears it before the stream adds one.
     */
    val uris = ArrayList<Uri>()
    var mimeType: String = "*/*"

    /**
     * 可接收分享的应用列表
     */
    val viewStates = MutableLiveData<Result<List<FileShareViewState>>>()

    private val disposables = CompositeDisposable()

    /**
     * 以文件的content Uri准备分享，并查询可接收ACTION_SEND的应用
     */
    fun shareFiles2(activity: FragmentActivity, path: String) {
        // Clearing stops a Uri from an earlier call being sent again.
        uris.clear()
        // With no scheduler, the stream runs on the calling thread, and setting value requires the
        // main thread.
        val callback: (Result<List<FileShareViewState>>) -> Unit = { viewStates.value = it }
        // A file the provider can't serve ends in the failure consumer, not in the caller.
        disposables.add(Observable.fromCallable { FileProvider.getUriForFile(activity, FileManagerFileProvider.authorities(activity), File(path)) }
            .map { uri -> uris.add(uri); Intent.ACTION_SEND }
            .map(ShareIntentMapper(activity, mimeType, uris))
            .subscribe(ShareSuccessConsumer(callback), ShareFailureConsumer(callback)))
    }

    override fun onCleared() {
        // Disposing pending streams stops them from writing to viewStates after the ViewModel is
        // gone.
        disposables.clear()
    }
}
