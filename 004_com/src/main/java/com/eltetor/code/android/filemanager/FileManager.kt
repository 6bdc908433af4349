/*
 * Starts FileManagerActivity as a file selector, passing it a starting directory and a
 * SelectorAction as intent extras.
 */
package com.eltetor.code.android.filemanager

import android.app.Activity
import android.content.Intent
import com.eltetor.code.android.filemanager.model.SelectorAction
import com.eltetor.code.android.filemanager.view.FileManagerActivity
import com.eltetor.code.android.filemanager.viewmodel.FileManagerViewModel

/**
 * 文件管理器api
 */
object FileManager {

    fun openManager(context: Activity, path: String?= null, action: SelectorAction) {
        // A null path falls back to the external storage path held by FileManagerViewModel.
        val realPath = path ?: FileManagerViewModel.externalStorage.path

        context.startActivity(Intent(context, FileManagerActivity::class.java).apply {
            putExtra("CurrentPath", realPath)
            putExtra("SelectorAction", action)
        })
    }

}
