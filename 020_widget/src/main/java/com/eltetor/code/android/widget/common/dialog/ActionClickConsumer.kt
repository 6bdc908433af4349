/*
 * Runs a dialog action's click handler whenever the Rx stream emits, then may close the dialog.
 */
package com.eltetor.code.android.widget.common.dialog

import android.view.View
import io.reactivex.rxjava3.functions.Consumer

/**
 * 事件：视图按钮组件单击
 */
class ActionClickConsumer(

    /**
     * 动作
     */
    private val action: CcActionDialogAction,

    /**
     * 视图
     */
    private val widget: View,

    /**
     * 对话框
     */
    private val dialog: CcActionDialog

) : Consumer<Unit> {

    override fun accept(value: Unit) {
        val complete = action.click(widget)
        // A false result from the handler keeps the dialog open.
        if (complete) dialog.finish()
    }

}
