/*
 * Lists the visible entries of one directory for a file browser and reports the outcome through a
 * callback holding a Result, never by returning a value. The companion holds the external storage
 * root, a shared date format and a writability test, which listDirectory uses to detect missing
 * all-files access on Android 11 and later. A listing splits non-hidden children into folders and
 * files, sorts each group on its own with the chosen SortMode, and delivers folders ahead of
 * files. Each path through listDirectory invokes the callback once.
 */
package com.eltetor.code.android.filemanager.viewmodel

import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.lifecycle.ViewModel
import cymevo.compare.KeyComparator
import cymevo.compare.SelectorKeyComparator
import cymevo.compare.SortMode
import cymevo.compare.createFileBean
import com.eltetor.code.android.filemanager.model.AbsFileBean
import com.eltetor.code.android.filemanager.model.FileNotAccessException
import com.eltetor.code.android.filemanager.model.FileNotDirectoryException
import com.eltetor.code.android.filemanager.model.FileNotExistException
import com.eltetor.code.android.tool.debug.logD
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.io.isRooted

class FileManagerViewModel : ViewModel() {
    companion object {
        @JvmField
        val externalStorage: File = android.os.Environment.getExternalStorageDirectory()
        @JvmField
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)

        /**
         * 判断路径是否存在且可写
         */
        @JvmStatic
        fun isWritable(path: String?): Boolean {
            // A null or empty path counts as not writable without building a File.
            if (path.isNullOrEmpty()) {
                return false
            }
            // The File checks can throw, for example SecurityException, and any exception is read
            // as not writable.
            try {
                val file = File(path)
                return file.exists() && file.canWrite()
            } catch (ignore: Exception) {
                return false;
            }
        }
    }

    fun listDirectory(
        context: Context,
        composite: CompositeDisposable,
        path: String?,
        // 默认排序
        sorted: SortMode = SortMode.DEFAULT,
        callback: (Result<List<AbsFileBean>>) -> Unit
    ) {
        if (path.isNullOrEmpty()) {
            callback(Result.failure(FileNotExistException()))
        } else if (!isWritable(path) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R
            && !android.os.Environment.isExternalStorageManager()
        ) {
            // Reached only when the path is not writable, both the device and the target SDK are
            // Android 11 (R) or later, and all-files access is not granted; an app targeting 29 on
            // an Android 12 device skips this and tries to list.
            callback(Result.failure(FileNotAccessException()))
        } else {
            File(path).let {
                logD("当前路径是根目录：" + it.isRooted)
                // Existence is checked first, so a missing path reports FileNotExistException
                // rather than FileNotDirectoryException.
                if (!it.exists()) {
                    callback(Result.failure(FileNotExistException()))
                } else if (!it.isDirectory) {
                    callback(Result.failure(FileNotDirectoryException()))
                } else {
                    val folders = ArrayList<AbsFileBean>()
                    val files = ArrayList<AbsFileBean>()
                    // listFiles returns null for an unreadable directory or an I/O error; the safe
                    // call then leaves both lists empty, and an empty success is delivered.
                    it.listFiles().let { list ->
                        list?.forEach { child ->
                            logD("${child.path}${File.separator}${child.name}")
                            if (!child.isHidden) {
                                if (child.isDirectory) {
                                    folders.add(createFileBean(child))
                                } else {
                                    files.add(createFileBean(child))
                                }
                            }
                        }
                    }
                    // 排序
                    if (folders.size > 1) {
                        // Folders and files use different comparator types with the same mode, and
                        // lists of zero or one element skip sorting.
                        folders.sortWith(KeyComparator<AbsFileBean>(sorted))
                    }
                    if (files.size > 1) {
                        files.sortWith(SelectorKeyComparator<AbsFileBean>(sorted))
                    }
                    // Folders come first, so folders [a, b] and files [x] give [a, b, x].
                    ArrayList<AbsFileBean>().apply {
                        addAll(folders)
                        addAll(files)
                        callback(Result.success(this))
                    }
                }
            }
        }
    }
}
