/*
 * Subclasses FileProvider and builds this app's provider authority by appending a fixed suffix to
 * its package name.
 */
package com.eltetor.code.android.filemanager.provider

import android.content.Context
import androidx.core.content.FileProvider

class FileManagerFileProvider : FileProvider() {

    companion object {
        fun authorities(ctx: Context): String = "${ctx.applicationContext.packageName}.file_manager_file_provider"
    }
}
