package com.eltetor.code.android.filemanager.model

/**
 * 文件夹
 */
open class DirBean(var childItems: Int): AbsFileBean()
