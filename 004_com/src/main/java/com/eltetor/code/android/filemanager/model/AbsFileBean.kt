package com.eltetor.code.android.filemanager.model

/**
 * 文件夹或文件的抽象
 */
abstract class AbsFileBean(
    var name: String = "",
    var path: String = "",
    var time: Long = 0
) : IFileBean
