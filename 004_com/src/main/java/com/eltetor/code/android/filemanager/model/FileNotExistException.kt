package com.eltetor.code.android.filemanager.model

/**
 * 指定的文件不存在
 */
class FileNotExistException(
    override val message: String = "文件不存在"
): AbsFileException()
