/*
 * Deletes the contents of app storage areas: internal cache, files, databases and shared
 * preferences, the external cache, a given directory, or all user data. Most methods return the
 * Boolean from FileUtils.deleteAllInDir.
 */
package com.eltetor.code.android.tool.storage

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi

import com.eltetor.code.android.tool.app.getActivityManager

import java.io.File

@SuppressLint("ObsoleteSdkInt")
object CleanUtils {
    fun cleanInternalCache(context: Context): Boolean =
        FileUtils.deleteAllInDir(context.cacheDir)

    fun cleanInternalFiles(context: Context): Boolean =
        FileUtils.deleteAllInDir(context.filesDir)

    /**
     * The databases and shared_prefs directories are resolved as siblings of filesDir under its
     * parent.
     */
    fun cleanInternalDbs(context: Context): Boolean =
        FileUtils.deleteAllInDir(File(context.filesDir.parent, "databases"))

    fun cleanInternalDbByName(context: Context, dbName: String?): Boolean =
        context.deleteDatabase(dbName)

    fun cleanInternalSp(context: Context): Boolean =
        FileUtils.deleteAllInDir(File(context.filesDir.parent, "shared_prefs"))

    /**
     * The external cache is cleaned only when the SD card check passes; otherwise the method
     * returns false without deleting anything.
     */
    fun cleanExternalCache(context: Context): Boolean =
        SDCardUtils.isSDCardEnableByEnvironment() &&
                FileUtils.deleteAllInDir(context.externalCacheDir)

    fun cleanCustomDir(dirPath: String?): Boolean =
        FileUtils.deleteAllInDir(FileUtils.getFileByPath(dirPath))

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    fun cleanAppUserData(context: Context) {
        getActivityManager(context).clearApplicationUserData()
    }

}
