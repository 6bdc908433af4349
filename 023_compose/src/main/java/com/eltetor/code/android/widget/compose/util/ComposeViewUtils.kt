/*
 * Turns a string key into a repeatable Long view id by hashing it with MD5, so the same key always
 * yields the same id.
 */
package com.eltetor.code.android.widget.compose.util

import java.math.BigInteger
import java.security.MessageDigest

object ComposeViewUtils {

    /**
     * MD5加密Key，获取ComposeView指定的viewId。
     * @param key 自定义的key
     *
     * @return Long值
     */
    fun getViewId(key: String): Long {
        val viewIdByte = MessageDigest.getInstance("MD5")
            .run {
                update(key.toByteArray())
                digest()
            }
        // Signum 1 reads the 16-byte digest as positive, but toLong keeps only its low 64 bits, so
        // the id can be negative.
        return BigInteger(1, viewIdByte).toLong()
    }

}
