/*
 * Inverts the RGB of a hex color string and keeps its alpha.
 */
package com.eltetor.code.android.tool.resource

object ColorUtils {
    /**
     * 反转 "#RRGGBB" / "#AARRGGBB" 颜色的RGB分量(透明度不变), 如 "#000000" 为 "#FFFFFF";
     * 不是这两种格式时原样返回
     */
    fun reverseHexColor(color: String?): String? {
        if (color == null || !color.matches(Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})"))) return color
        // Example: #80FF0000 keeps alpha 80 and gives 0xFFFFFF - 0xFF0000 = 0x00FFFF, so
        // #8000FFFF. A Long fits all 8 digits.
        val value = color.substring(1).toLong(16)
        val alpha = if (color.length == 9) "%02X".format(value shr 24) else ""
        return "#" + alpha + "%06X".format(0xFFFFFF - (value and 0xFFFFFF))
    }
}
