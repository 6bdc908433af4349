/*
 * Holds a Gregorian year, month and day, printed as comma-separated numbers.
 */
package com.eltetor.code.android.tool.calendar

/**
 * 公历类
 */
data class Solar(var year: Int = 0, var month: Int = 0, var day: Int = 0) {

	override fun toString(): String {
		return "$year, $month, $day"
	}

}
