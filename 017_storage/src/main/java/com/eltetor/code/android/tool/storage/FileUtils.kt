package com.eltetor.code.android.tool.storage

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import java.io.File

object FileUtils {

    /**
     * 路径为空或空白时返回null
     */
    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    fun isFileExists(context: Context, file: File?): Boolean {
        file ?: return false
        return file.exists() || isFileExists(context, file.absolutePath)
    }

    /**
     * 普通路径按文件判断, content:// 路径按能否打开判断
     */
    fun isFileExists(context: Context, path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        if (File(path).exists()) return true
        if (!path.startsWith("content://")) return false
        return try {
            // use closes the descriptor. A null result or any exception, such as a missing or
            // unreadable URI, gives false.
            context.contentResolver.openAssetFileDescriptor(Uri.parse(path), "r")?.use { true } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 文件存在则返回是否为文件, 不存在则创建其目录与文件
     */
    fun createOrExistsFile(file: File?): Boolean {
        file ?: return false
        // An existing directory at the path returns false.
        if (file.exists()) return file.isFile
        // A bare name like File("a.txt") has no parent, so creation fails here.
        if (!createOrExistsDir(file.parentFile)) return false
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 删除已有文件后重新创建
     */
    fun createFileByDeleteOldFile(file: File?): Boolean {
        file ?: return false
        // A directory in the way is deleted only if it is empty; otherwise this returns false.
        if (file.exists() && !file.delete()) return false
        if (!createOrExistsDir(file.parentFile)) return false
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }

    private fun createOrExistsDir(dir: File?): Boolean =
        dir != null && if (dir.exists()) dir.isDirectory else dir.mkdirs()

    /**
     * 删除目录下的全部内容, 保留目录本身; 目录不存在视为成功
     */
    fun deleteAllInDir(dir: File?): Boolean {
        dir ?: return false
        if (!dir.exists()) return true
        if (!dir.isDirectory) return false
        // all stops at the first failed deletion and leaves later entries in place. A null
        // listing, as on an I/O error, returns true.
        return dir.listFiles()?.all { it.deleteRecursively() } ?: true
    }

    /**
     * 通知系统媒体库扫描该文件
     */
    fun notifySystemToScan(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    /**
     * 文件扩展名, 不含点; 没有时为空串
     */
    fun getFileExtension(name: String): String {
        val dot = name.lastIndexOf('.')
        // Examples: photo.tar.gz gives gz; dir.v1/file gives an empty string because the dot comes
        // before the last separator; name. gives an empty string.
        return if (dot == -1 || name.lastIndexOf(File.separatorChar) > dot) "" else name.substring(dot + 1)
    }
}

object SDCardUtils {
    /**
     * Read-only media counts as not enabled.
     */
    fun isSDCardEnableByEnvironment(): Boolean =
        Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
}
