/*
 * Hands out SimpleDateFormat instances cached per thread and per pattern, since one instance must
 * not be shared across threads.
 */
package com.eltetor.code.android.tool.calendar

import java.text.SimpleDateFormat
import java.util.Locale

object DateTimeUtils {

    /**
     * 线程安全地获取指定格式的SimpleDateFormat: 每个线程按格式缓存一份
     */
    fun getSafeDateFormat(pattern: String): SimpleDateFormat {
        val formats = formatThreadLocal.get()!!
        // The locale is fixed when a pattern is first cached on a thread.
        return formats.getOrPut(pattern) { SimpleDateFormat(pattern, Locale.getDefault()) }
    }
}
