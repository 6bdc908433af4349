package com.eltetor.code.android.filemanager.model

import com.eltetor.code.android.tool.event.IRxBusEvent

/**
 * 选择文件后发送本事件
 * @property path 选择的文件地址
 */
data class FileSelectorPathEvent(val path: String) : IRxBusEvent
