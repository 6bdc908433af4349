/*
 * Shows a directory's files in a RecyclerView and closes itself when a FileSelectorFinishEvent
 * arrives from RxBusUtils. The directory comes from the "CurrentPath" intent extra.
 * FileManagerViewModel lists it on every resume, and a successful listing replaces the adapter's
 * data. On Android 11 and later, if that path is not writable and all-files access is not held,
 * initData shows a confirm dialog. Every Rx subscription, for item clicks and bus events alike,
 * goes into one CompositeDisposable that onDestroy clears.
 */
package com.eltetor.code.android.filemanager.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cymevo.ui.AllFilesAccessRequest
import cymevo.ui.FileItemClickConsumer
import cymevo.ui.FileListAdapter
import cymevo.ui.PermissionDeniedToast
import com.eltetor.code.android.base.binding.BaseActivity
import com.eltetor.code.android.base.contract.IAppKilled
import com.eltetor.code.android.filemanager.model.FileSelectorFinishEvent
import com.eltetor.code.android.filemanager.model.SelectorAction
import com.eltetor.code.android.filemanager.viewmodel.FileManagerViewModel
import com.eltetor.code.android.filemanager.viewmodel.FileShareViewModel
import com.eltetor.code.android.module.filemanager.R
import com.eltetor.code.android.module.filemanager.databinding.LibFileManagerActivityBinding
import com.eltetor.code.android.tool.CcToolUtils
import com.eltetor.code.android.tool.debug.debugString
import com.eltetor.code.android.tool.event.RxBusUtils
import com.eltetor.code.android.widget.common.util.CcDialogUtils
import com.eltetor.code.android.widget.common.util.itemClicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

class FileManagerActivity : BaseActivity<LibFileManagerActivityBinding>(), IAppKilled {

    companion object {

        @JvmField
        var pendingRequestCode = Activity.RESULT_CANCELED

        /**
         * Finishes host for each event unless activity is already finishing; initData passes this
         * activity for both. The cast throws if an item is not a FileSelectorFinishEvent.
         */
        class FinishOnSelectorConsumer<T>(
            private val activity: Activity?,
            private val host: FileManagerActivity
        ) : Consumer<T> {
            override fun accept(it: T) {
                if (activity?.isFinishing == true) {
                    return
                }
                it as FileSelectorFinishEvent
                host.finish()
            }
        }

        /**
         * Supplying an error handler means a failure ends that stream and is logged through
         * debugString, instead of going to RxJava's default error path.
         */
        object ErrorLogConsumer : Consumer<Throwable> {
            override fun accept(e: Throwable) {
                e.debugString()
            }
        }
    }

    /**
     * Built on first access in initView, by which time disposables is assigned even though it is
     * declared below. throttleFirst lets through only the first click in each 500 ms window, so a
     * quick double tap handles one item.
     */
    internal val adapter = lazy {
        FileListAdapter(arrayListOf()).also {
            it.setEmptyView(emptyView.value)
            it.itemClicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(FileItemClickConsumer(it, this@FileManagerActivity), ErrorLogConsumer)
                .run(disposables::add)
        }
    }

    private val emptyView = lazy {
        LayoutInflater.from(this@FileManagerActivity)
            .inflate(R.layout.lib_file_manager_recycler_empty_view, null, false)
    }

    private val viewModel by viewModels<FileManagerViewModel>()

    /**
     * Falls back to the external storage root when the intent has no "CurrentPath" extra.
     */
    private val currentPath = lazy {
        intent.getStringExtra("CurrentPath") ?: FileManagerViewModel.externalStorage.path
    }

    /**
     * Defaults to SelectorAction.Path when the extra is absent or is not a SelectorAction.
     */
    internal val selectorAction = lazy {
        intent.getSerializableExtra("SelectorAction") as? SelectorAction ?: SelectorAction.Path
    }

    /**
     * Kept as the Lazy itself rather than a delegate, so readers go through .value.
     */
    internal val shareViewModel = viewModels<FileShareViewModel>()

    private val disposables = CompositeDisposable()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        setKillCode()
    }

    override fun contentViewBefore(bundle: Bundle?): Boolean {
        CcToolUtils.install(application)
        return super.contentViewBefore(bundle)
    }

    override fun initView() {
        super.initView()
        mBinding.listView.layoutManager = LinearLayoutManager(this)
        mBinding.listView.adapter = adapter.value
    }

    override fun initData() {
        super.initData()
        // request all files
        if (FileManagerViewModel.isWritable(currentPath.value) || Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
            // no need request
        } else {
            // Reached only when the path is not writable, the SDK is R or newer, and access is
            // missing. The SDK test runs before isExternalStorageManager, which only exists from
            // API 30.
            CcDialogUtils.showConfirmSimpleDialog("从安卓11开始，谷歌要求需要文件管理权限来管理设备上的所有文件。",
                null, "取消", "授权", PermissionDeniedToast(this), AllFilesAccessRequest(this)).show(supportFragmentManager)
        }
        // observeOn moves bus events to the main thread so that finish() runs there.
        disposables.add(RxBusUtils.toObservable(FileSelectorFinishEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe(FinishOnSelectorConsumer(this, this), ErrorLogConsumer))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so changes made while the activity was paused appear. A failed
        // listing leaves the current list unchanged.
        viewModel.listDirectory(this, disposables, currentPath.value) {
            if (it.isSuccess) {
                adapter.value.setList(it.getOrNull()!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every subscription here, including the adapter's click stream.
        disposables.clear()
    }

    override fun initViewEvents() {
        super.initViewEvents()
        mBinding.backViewHit.setOnClickListener { finish() }
    }
}
