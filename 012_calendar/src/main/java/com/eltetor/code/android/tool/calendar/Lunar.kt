/*
 * Holds a lunar year, month, day and leap flag; toString prints "2023, 2, 10, false".
 */
package com.eltetor.code.android.tool.calendar

data class Lunar(
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var isLeapYear: Boolean = false
) {
    override fun toString(): String {
        return "$year, $month, $day, $isLeapYear"
    }
}
