package com.eltetor.code.android.filemanager.model

/**
 * 无法访问指定文件
 */
class FileNotAccessException(
    override val message: String = "文件没有访问权限"
) : AbsFileException()
