/*
 * FileProvider subclass whose companion builds an authority string unique to each app by prefixing
 * the application package name.
 */
package com.eltetor.code.android.mediaselector.provider

import android.content.Context

import androidx.core.content.FileProvider

class MediaSelectorFileProvider : FileProvider() {

    companion object {
        // 基于应用包名生成 FileProvider 的 authority
        fun authorities(ctx: Context) = "${ctx.applicationContext.packageName}.media_selector_file_provider"
    }
}
