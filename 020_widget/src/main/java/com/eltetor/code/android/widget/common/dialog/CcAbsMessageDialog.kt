/*
 * Adds a message-text key and an optional message tap handler to the simple dialog, set fluently.
 */
package com.eltetor.code.android.widget.common.dialog

/**
 * 信息提示对话框
 */
abstract class CcAbsMessageDialog : CcAbsSimpleDialog() {

    companion object {

        /**
         * KEY：提示语
         */
        const val KEY_MESSAGE = "Message"
    }

    /**
     * 提示语单击事件
     */
    protected var messageClick: (() -> Unit)? = null

    /**
     * 设置提示语单击事件
     *
     * @param click 提示语单击事件
     * @return 当前对话框
     */
    fun messageClick(click: () -> Unit): CcAbsMessageDialog {
        // Stays null until set.
        this.messageClick = click
        // Returns this typed as the message dialog, so calls can be chained.
        return this
    }
}
