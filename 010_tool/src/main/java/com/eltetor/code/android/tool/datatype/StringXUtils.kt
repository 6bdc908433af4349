/*
 * String helpers: an escape and unescape pair, first-letter case changes, case-insensitive
 * matching, and number parsing that falls back to a default. unescape reads the %XX and %uXXXX
 * forms that escape writes, so escaped text turns back into the original.
 */
package com.eltetor.code.android.tool.datatype

fun String.escape(): String
{
    val sb = StringBuffer()
    for (c in this) {
        // Letters and digits pass through unchanged, non-ASCII letters included, because the
        // Character checks accept any Unicode case.
        if (Character.isDigit(c) || Character.isLowerCase(c) || Character.isUpperCase(c)) {
            sb.append(c)
        }
        else if (c < '\u0100') {
            sb.append("%")
            // A char below 0x100 becomes % and two hex digits. For example, '-' (0x2D) gives
            // "%2d", and a tab (0x09) needs the leading zero to give "%09".
            if (c < '\u0010') {
                sb.append("0")
            }
            val s = Integer.toString(c.code, 16)
            sb.append(s)
        }
        else {
            sb.append("%u")
            val s = Integer.toString(c.code, 16).padStart(4, '0')
            sb.append(s)
        }
    }

    return sb.toString()
}


fun String.unescape(): String
{
    val src = this
    val tmp = StringBuffer()
    tmp.ensureCapacity(src.length)

    var pos = 0
    var lastPos = 0
    var c: Char = 0.toChar()
    while (lastPos < src.length) {
        // Trace "a%20b": "a" is copied up to the %, then "20" decodes to a space, then no %
        // remains so "b" is copied, giving "a b".
        pos = src.indexOf("%", lastPos)
        if (pos == lastPos) {
            if (src[pos + 1] == 'u') {
                val s = src.substring(pos + 2, pos + 6)
                c = Integer.parseInt(s, 16).toChar()
                tmp.append(c)
                lastPos = pos + 6
            }
            else {
                val s = src.substring(pos + 1, pos + 3)
                c = Integer.parseInt(s, 16).toChar()
                tmp.append(c)
                lastPos = pos + 3
            }
        }
        else {
            if (pos == -1) {
                val s = src.substring(lastPos)
                tmp.append(s)
                lastPos = src.length
            }
            else {
                val s = src.substring(lastPos, pos)
                tmp.append(s)
                lastPos = pos
            }
        }
    }
    return tmp.toString()
}


fun String?.upperFirstLetter(): String
{
    val castThis = this
    return if (castThis.isNullOrEmpty()) {
        ""
    }
    else if (!Character.isLowerCase(castThis[0])) {
        castThis
    }
    else {
        ((castThis[0] - 32).toString() + castThis.substring(1))
    }
}


fun String?.lowerFirstLetter(): String
{
    val castThis = this
    return if (castThis.isNullOrEmpty()) {
        ""
    }
    else if (!Character.isUpperCase(castThis[0])) {
        castThis
    }
    else {
        ((castThis[0] + 32).toString() + castThis.substring(1))
    }

}


fun String.equalsIgnoreCase(s: String): Boolean
{
    return this.lowercase() == s.lowercase()
}


fun String.containsIgnoreCase(s: String): Boolean
{
    return this.lowercase().contains(s.lowercase())
}


fun String?.toInt(defaultValue: Int): Int
{
    return this?.run {
        try {
            // Inside run, the toInt with no arguments is the standard library parser. "12" gives
            // 12, while "1x" or null gives defaultValue.
            this.toInt()
        } catch (e: Exception) {
            defaultValue
        }
    } ?: defaultValue
}


fun String?.toFloat(defaultValue: Float): Float
{
    return this?.run {
        try {
            this.toFloat()
        } catch (e: Exception) {
            defaultValue
        }
    } ?: defaultValue
}


fun String?.toDouble(defaultValue: Double): Double
{
    return this?.run {
        try {
            this.toDouble()
        } catch (e: Exception) {
            defaultValue
        }
    } ?: defaultValue
}
