/*
 * Byte-to-hex conversion, charset lookup with a fallback, and a null-or-empty check for byte
 * arrays.
 */
package com.eltetor.code.android.tool.datatype

import java.nio.charset.Charset
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

object ByteUtils {
    /**
     * 字节数组转十六进制字符串, 每个字节两位, 如 [0x0f, 0xa0] 为 "0fa0"
     */
    fun bytes2Hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }
}

object CharsetUtils {
    /**
     * 取指定名称的字符集, 名称无效或不支持时使用默认字符集
     */
    fun getSafeCharset(charsetName: String?): Charset = try {
        // A null name throws at !! and lands in the catch, which gives the default charset.
        Charset.forName(charsetName!!)
    } catch (e: Exception) {
        Charset.defaultCharset()
    }
}

@OptIn(ExperimentalContracts::class)
fun ByteArray?.isNullOrEmpty(): Boolean {
    contract { returns(false) implies (this@isNullOrEmpty != null) }
    return this == null || this.isEmpty()
}
