/*
 * Turns a Uri into a File. A file-scheme Uri uses its path directly, and a content-scheme Uri is
 * resolved by querying the media store's data column; any other scheme gives null.
 */
package com.eltetor.code.android.tool.storage

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object UriUtils {
    /**
     * file:// 直接取路径, content:// 读取媒体库的文件路径列; 无法得到时返回null
     */
    fun uri2File(context: Context, uri: Uri): File? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path?.let { File(it) }
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        return try {
            @Suppress("DEPRECATION")
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                // Only the first row is read. No row, a null column value, a null cursor or any
                // exception from the query all give null.
                if (it.moveToFirst()) it.getString(0)?.let { path -> File(path) } else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
