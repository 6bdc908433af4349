/*
 * Helpers for maps that accept null: build a read-only map, visit each entry, remap the entries,
 * or print the map. transform walks the map through forAllDo.
 */
package com.eltetor.code.android.tool.datatype

import java.util.Collections

object MapUtils
{
    fun <K, V> newUnmodifiableMap(vararg pairs: Pair<K, V>): Map<K, V>
    {
        return Collections.unmodifiableMap(mapOf(*pairs))
    }

    fun <K, V> forAllDo(map: Map<K, V>?, closure: (K, V) -> Unit)
    {
        if (map.isNullOrEmpty()) return

        for ((key, value) in map) {
            closure(key, value)
        }
    }


    fun <K1, V1, K2, V2> transform(map: Map<K1, V1>?, transformer: (K1, V1) -> Pair<K2, V2>): Map<K2, V2>?
    {
        // Null or empty input gives null rather than an empty map, and so does an exception thrown
        // by the transformer.
        if (map.isNullOrEmpty()) return null

        var ret: Map<K2, V2>? = null
        try {
            val transMap = mutableMapOf<K2, V2>()
            forAllDo(map) { key, value ->
                val pair = transformer(key, value)
                // When two entries produce the same key, the later one in iteration order wins.
                transMap[pair.first] = pair.second
            }
            ret = transMap
        }
        catch (e: Exception) {
            ret = null
        }

        return ret
    }


    fun toString(map: Map<*, *>?): String
    {
        return if (map.isNullOrEmpty()) "null" else map.toString()
    }
}
