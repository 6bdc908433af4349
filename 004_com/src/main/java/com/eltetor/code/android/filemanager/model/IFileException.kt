package com.eltetor.code.android.filemanager.model

/**
 * 文件操作过程指出现的异常
 */
interface IFileException
