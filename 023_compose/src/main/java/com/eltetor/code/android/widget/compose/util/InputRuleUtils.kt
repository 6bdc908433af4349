/*
 * Filters input text down to its digit characters.
 */
package com.eltetor.code.android.widget.compose.util

import java.util.regex.Pattern

object InputRuleUtils {

    /**
     * 过滤输入内容，只保留数字
     */
    fun filterDigits(source: CharSequence?): String {
        // Null input yields an empty string.
        source ?: return ""
        val sourceStr = StringBuilder()
        source.forEach {
            // Each character is matched alone, so only ASCII 0 to 9 pass; for example "a1-2" gives
            // "12".
            if (Pattern.matches("[0-9]+", it.toString())) {
                sourceStr.append(it)
            }
        }
        return sourceStr.toString()
    }

    private const val digitsRegex = "[0-9]+"

}
