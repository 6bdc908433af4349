package com.eltetor.code.android.tool.calendar

import java.text.SimpleDateFormat

/**
 * Built once, on first access, and then shared by every caller.
 */
val defaultFormat: SimpleDateFormat by lazy { DefaultFormatProvider.invoke() }

internal object DefaultFormatProvider : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return DateTimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss")
    }

}
