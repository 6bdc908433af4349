package com.eltetor.code.android.tool.storage

import android.content.Context

import okio.buffer
import okio.source

object AssetsUtils {
    fun readAssets2String(context: Context, assetsFilePath: String): String? {
        return try {
            context.applicationContext.assets.open(assetsFilePath).use {
                it.source().buffer().use {
                    // Read whole, line terminators included, so tokens split across lines stay
                    // apart.
                    it.readUtf8()
                }
            }
        } catch (e: Exception) {
            // Any failure, including a missing asset, yields null rather than throwing.
            null
        }
    }
}
