/*
 * Formats and parses date strings, building a new SimpleDateFormat in the default locale on every
 * call. Two strings are compared by parsing each with its own pattern and comparing epoch
 * milliseconds. Unparseable input falls back to the current time, so it compares as now.
 */
package com.eltetor.code.android.tool.calendar

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateToolUtils {

    /**
     * 获取本地时间，返回毫秒值。
     *
     * @return 手机本地时间
     */
    fun getLocalTimeInMillis(): Long {
        // Epoch milliseconds do not depend on the time zone, so the device zone does not change
        // this value.
        return Calendar.getInstance().timeInMillis
    }

    /**
     * 格式化日期时间。
     *
     * @param millis 时间
     * @param format 日期时间格式
     */
    fun formatDate(millis: Long, format: String): String {
        val sdp = SimpleDateFormat(format, Locale.getDefault())
        val date = Date(millis)

        return sdp.format(date)
    }

    /**
     * 字符串转时间，如果转换失败返回当前时间
     */
    fun parseDate(time: String, format: String): Date {
        val sdp = SimpleDateFormat(format, Locale.getDefault())
        try {
            return sdp.parse(time)!!
        } catch (e: ParseException) {
            // This fallback makes a malformed string indistinguishable from the moment of the
            // call.
            return Date()
        }

    }

    fun biggerThan(left: String, leftFormat: String, right: String, rightFormat: String): Boolean {
        val l = Calendar.getInstance()
        l.time = parseDate(left, leftFormat)
        val r = Calendar.getInstance()
        r.time = parseDate(right, rightFormat)

        // Equal instants, e.g. "2020-01-01" and "2020-01-01 00:00", return false here and in
        // lessThan.
        return l.time.time > r.time.time
    }

    fun lessThan(left: String, leftFormat: String, right: String, rightFormat: String): Boolean {
        val l = Calendar.getInstance()
        l.time = parseDate(left, leftFormat)
        val r = Calendar.getInstance()
        r.time = parseDate(right, rightFormat)

        return l.time.time < r.time.time
    }
}
