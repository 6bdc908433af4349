package com.eltetor.code.android.filemanager.model

/**
 * 文件
 */
open class FileBean(
        var size: Long,
        var format: String,
): AbsFileBean()
