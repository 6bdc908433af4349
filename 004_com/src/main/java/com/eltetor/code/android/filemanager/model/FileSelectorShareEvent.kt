package com.eltetor.code.android.filemanager.model

import com.eltetor.code.android.tool.event.IRxBusEvent

/**
 * 点击调用系统应用分享选择的文件
 * @param paths 选择的文件地址列表
 */
data class FileSelectorShareEvent(val paths: List<String>) : IRxBusEvent
