/*
 * Converts objects to and from JSON with one shared Gson instance.
 */
package com.eltetor.code.android.tool.storage

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun toJson(obj: Any): String = gson.toJson(obj)

    /**
     * JSON格式错误时抛出异常
     */
    fun <T> fromJson(json: String, cls: Class<T>): T = gson.fromJson(json, cls)
}
