/*
 * Adapts an Rx event stream of Unit to a click callback: each item received calls the listener
 * with the title bar's backImageWidget.
 */
package com.eltetor.code.android.widget.common

import io.reactivex.rxjava3.functions.Consumer

/**
 * 描述: 返回按钮点击消费者
 * <p>
 */
class CcTitleBarBackClickConsumer(
    private val listener: CcTitleBarClickedListener,
    private val titleBar: CcTitleBarWidget
) : Consumer<Unit> {
    override fun accept(it: Unit) {
        listener(titleBar.backImageWidget)
    }
}
