package com.eltetor.code.android.filemanager.model

/**
 * 文件夹或文件
 */
interface IFileBean
