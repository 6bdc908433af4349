/*
 * Handles a tap in a file's options sheet. Index 0 shares the file and index 1 reports its path
 * and ends selection, both by posting events through RxBusUtils.
 */
package com.eltetor.code.android.filemanager.view

import com.eltetor.code.android.filemanager.model.FileBean
import com.eltetor.code.android.filemanager.model.FileSelectorFinishEvent
import com.eltetor.code.android.filemanager.model.FileSelectorPathEvent
import com.eltetor.code.android.filemanager.model.FileSelectorShareEvent
import com.eltetor.code.android.tool.event.RxBusUtils

/**
 * “更多”选项：0 分享，1 路径；点击后关闭选项框
 */
class FileActionHandler(
    private val activity: FileManagerActivity,
    private val item: FileBean
) : (Int, String) -> Boolean {

    override fun invoke(index: Int, sheet: String): Boolean {
        when (index) {
            0 -> {
                // The share list is requested before FileShareDialog is shown, and the dialog
                // lists only what its view model publishes.
                activity.shareViewModel.value.shareFiles2(activity, item.path)
                FileShareDialog().show(activity.supportFragmentManager, "FileShareDialog")
                RxBusUtils.post(FileSelectorShareEvent(mutableListOf(item.path)))
            }
            1 -> {
                RxBusUtils.post(FileSelectorPathEvent(item.path))
                RxBusUtils.post(FileSelectorFinishEvent())
            }
        }
        // True is returned for every index, unknown ones included, and sheet is never read.
        return true
    }
}
