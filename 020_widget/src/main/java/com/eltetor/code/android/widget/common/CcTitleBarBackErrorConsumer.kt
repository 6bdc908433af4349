/*
 * Rx error consumer that swallows every Throwable it receives and does nothing with it.
 */
package com.eltetor.code.android.widget.common

import io.reactivex.rxjava3.functions.Consumer

/**
 * 描述: 错误回调，忽略异常
 * <p>
 */
internal object CcTitleBarBackErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // 忽略异常
    }
}
