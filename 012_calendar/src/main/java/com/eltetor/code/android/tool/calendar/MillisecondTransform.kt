package com.eltetor.code.android.tool.calendar

import androidx.annotation.IntDef

object MillisecondTransform {
    const val millis = 1     // 毫秒           ms
    const val second = 1000  // 秒            1000ms
    const val minute = 1000 * 60 // 分                      60000ms
    const val hour = 1000 * 60 * 60 // 时                      3600000ms
    const val day = 1000 * 60 * 60 * 24 // 日                      86400000ms

    /**
     * Restricts annotated Int parameters to these five values, with the check done only at compile
     * time.
     */
    @IntDef(millis, second, minute, hour, day)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Unit
}
