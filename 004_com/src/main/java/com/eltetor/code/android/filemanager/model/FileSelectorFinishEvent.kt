package com.eltetor.code.android.filemanager.model

import com.eltetor.code.android.tool.event.IRxBusEvent

/**
 * 通知结束文件选择器
 */
class FileSelectorFinishEvent : IRxBusEvent
