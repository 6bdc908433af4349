/*
 * Drops every Throwable it receives without acting on it.
 */
package com.eltetor.code.android.widget.common.dialog

import io.reactivex.rxjava3.functions.Consumer

/**
 * 空事件：忽略错误
 */
object ErrorConsumer : Consumer<Throwable> {

    override fun accept(value: Throwable) {

    }

}
