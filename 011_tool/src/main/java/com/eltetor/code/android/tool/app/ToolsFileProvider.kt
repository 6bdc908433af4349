/*
 * Uses FileProvider creation to hand the Application to CcToolUtils.install; a context that is not
 * an Application is passed as null.
 */
package com.eltetor.code.android.tool.app

import android.app.Application
import androidx.core.content.FileProvider
import com.eltetor.code.android.tool.CcToolUtils

/**
 * 随 FileProvider 创建时初始化工具库
 */
internal class ToolsFileProvider : FileProvider() {
    override fun onCreate(): Boolean {
        CcToolUtils.install(context?.applicationContext as? Application)
        return true
    }
}
