package com.eltetor.code.android.filemanager.model

/**
 * 指定的文件不是文件夹
 */
class FileNotDirectoryException(
    override val message: String = "当前文件不是文件夹"
): AbsFileException()
