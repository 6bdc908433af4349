/*
 * Handles a click on a row of the file list, given as a pair of the clicked view and its position.
 * A directory row opens another file manager screen at that path. The new screen carries over the
 * current selector action, so clicks behave the same deeper in the tree. A file row is handled by
 * the selector action: the path is sent back over the event bus, a share is started, or a sheet of
 * further actions is shown.
 */
package cymevo.ui

import android.content.Intent
import android.view.View

import com.eltetor.code.android.filemanager.model.DirBean
import com.eltetor.code.android.filemanager.model.FileBean
import com.eltetor.code.android.filemanager.model.FileSelectorFinishEvent
import com.eltetor.code.android.filemanager.model.FileSelectorPathEvent
import com.eltetor.code.android.filemanager.model.FileSelectorShareEvent
import com.eltetor.code.android.filemanager.model.SelectorAction
import com.eltetor.code.android.filemanager.view.FileActionHandler
import com.eltetor.code.android.filemanager.view.FileManagerActivity
import com.eltetor.code.android.filemanager.view.FileShareDialog
import com.eltetor.code.android.tool.event.RxBusUtils
import com.eltetor.code.android.widget.common.util.CcDialogUtils

import io.reactivex.rxjava3.functions.Consumer

import java.io.Serializable

class FileItemClickConsumer<T>(adapter: FileListAdapter, private val activity: FileManagerActivity) : Consumer<T> {
    override fun accept(t: T) {
        // The cast expects a Pair whose second element is an Int index into the adapter's data;
        // any other shape throws here.
        val itemData = t as Pair<*, *>
        val view = itemData.first as View
        val position = itemData.second as Int
        // The row is looked up in the activity's adapter, so the position must index that
        // adapter's current data.
        val adapter = activity.adapter.value
        val item = adapter.data[position]
        if (item is DirBean) {
            // Open the directory in a new file manager screen, keeping the current selector action
            val intent = Intent(activity, FileManagerActivity::class.java)
            for ((key, value) in arrayOf<Pair<String, Any?>>(
                "CurrentPath" to item.path,
                "SelectorAction" to activity.selectorAction.value
            )) {
                // Each value is put as Serializable, so the path and the selector action must be
                // Serializable or null, or the cast throws.
                intent.putExtra(key, value as Serializable?)
            }
            activity.startActivity(intent)
        } else if (item is FileBean) {
            val selectorAction = activity.selectorAction.value
            // Path posts the path and then a finish event in that order, Share builds the share
            // list before showing the dialog, More opens an action sheet, and any other action does
            // nothing.
            when (selectorAction) {
                SelectorAction.Path -> {
                    RxBusUtils.post(FileSelectorPathEvent(item.path))
                    RxBusUtils.post(FileSelectorFinishEvent())
                }
                SelectorAction.Share -> {
                    val viewModel = activity.shareViewModel.value
                    viewModel.shareFiles2(activity, item.path)
                    val dialog = FileShareDialog()
                    dialog.show(activity.supportFragmentManager, "FileShareDialog")
                    // The share event carries a one-element list holding only the clicked file's
                    // path.
                    RxBusUtils.post(FileSelectorShareEvent(mutableListOf(item.path)))
                }
                SelectorAction.More -> {
                    CcDialogUtils.showSheetsDialog(
                        "更多",
                        "取消",
                        null,
                        listOf("分享", "路径"),
                        FileActionHandler(activity, item)
                    ).show(activity.supportFragmentManager)
                }
                else -> {
                }
            }
        }
    }

}
