/*
 * Wraps one SharedPreferences file opened in private mode. It reads strings, and it writes one
 * string per call, either with a blocking commit or with an apply that returns at once.
 */
package com.eltetor.code.android.tool.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 封装
 */
class SpUtils private constructor(private val sp: SharedPreferences) {

    fun getString(key: String, default: String): String? = sp.getString(key, default)

    /**
     * @param isCommit true 同步提交, false 异步提交
     */
    fun put(key: String, value: String, isCommit: Boolean) {
        val editor = sp.edit().putString(key, value)
        if (isCommit) editor.commit() else editor.apply()
    }

    companion object {
        /**
         * Builds a new wrapper on every call. The file is opened through the application context,
         * so the caller's own context is not used to open it.
         */
        fun getInstance(context: Context, spName: String): SpUtils =
            SpUtils(context.applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE))
    }
}
