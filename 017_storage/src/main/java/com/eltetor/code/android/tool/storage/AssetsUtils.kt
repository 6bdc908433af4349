/*
 * Loads a bundled asset as text through okio, returning null when opening or reading fails.
 */
package com.eltetor.code.android.tool.storage

import android.content.Context

import okio.buffer
import okio.source

object AssetsUtils {
    fun readAssets2String(context: Context, assetsFilePath: String): String? {
        return try {
            context.applicationContext.assets.open(assetsFilePath).use {
                it.source().buffer().use {
                    val sb = StringBuilder()
                    while (true) {
                        // readUtf8Line strips line terminators, so each line is re-terminated
                        // with '\n'.
                        val line = it.readUtf8Line() ?: break
                        // The result always ends with '\n' after its last line, even if the asset
                        // did not, and an empty asset gives an empty string.
                        sb.append(line).append('\n')
                    }
                    sb.toString()
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
