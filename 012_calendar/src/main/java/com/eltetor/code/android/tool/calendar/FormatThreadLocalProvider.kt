/*
 * Gives each thread its own empty map from pattern string to SimpleDateFormat, so formatters
 * stored there are never shared between threads; the ThreadLocal itself is created once, lazily.
 */
package com.eltetor.code.android.tool.calendar

import java.text.SimpleDateFormat

/**
 * 线程安全的SimpleDateFormat
 */
val formatThreadLocal: ThreadLocal<MutableMap<String, SimpleDateFormat>> by lazy { FormatThreadLocalProvider.invoke() }

internal object FormatThreadLocalProvider : () -> ThreadLocal<MutableMap<String, SimpleDateFormat>> {
    override fun invoke(): ThreadLocal<MutableMap<String, SimpleDateFormat>> {
        return object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
            override fun initialValue(): MutableMap<String, SimpleDateFormat> {
                return hashMapOf()
            }
        }
    }

}
