package com.eltetor.code.android.tool.event

/**
 * 事件需要实现 [IRxBusEvent] 否则报错
 */
data class RxBusEventImplementsException(val msg: String) : Exception(msg)
