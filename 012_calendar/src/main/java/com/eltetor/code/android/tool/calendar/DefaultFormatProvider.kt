package com.eltetor.code.android.tool.calendar

import java.text.SimpleDateFormat

/**
 * The calling thread's own copy, built on that thread's first access.
 */
val defaultFormat: SimpleDateFormat get() = DefaultFormatProvider.invoke()

internal object DefaultFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return DateTimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
    }

}
