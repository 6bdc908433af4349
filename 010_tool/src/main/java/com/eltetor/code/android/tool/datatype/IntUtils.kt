package com.eltetor.code.android.tool.datatype

/**
 * Tool of int type
 */
object IntUtils
{
    /**
     * Transform decimal to hex string
     *
     * @param num
     * @return hex string
     */
    fun int2Hex(num: Int): String
    {
        // Negative values come out in two's complement, e.g. -1 gives "ffffffff".
        return Integer.toHexString(num)
    }


    /**
     * Transform hex string to decimal
     *
     * @param hex
     * @return decimal
     */
    fun hex2Int(hex: String): Int
    {
        // Accepts an optional sign, e.g. "ff" gives 255 and "-ff" gives -255.
        return hex.toIntOrNull(16) ?: 0
    }
}
