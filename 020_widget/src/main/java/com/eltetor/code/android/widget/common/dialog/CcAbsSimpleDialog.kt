/*
 * Supplies the title and button-text keys and the sure and cancel tap handlers that simple dialogs
 * share. Both handlers start as no-ops and are replaced through chainable setters.
 */
package com.eltetor.code.android.widget.common.dialog

/**
 * 组件：简单对话框
 */
abstract class CcAbsSimpleDialog : CcAbsDialog() {

    companion object {

        /**
         * KEY：标题名称
         */
        const val KEY_TITLE = "Title"

        /**
         * KEY：确定按钮文字
         */
        const val KEY_SURE_TEXT = "SureText"

        /**
         * KEY：取消按钮文字
         */
        const val KEY_CANCEL_TEXT = "CancelText"
    }

    /**
     * 确定按钮单击事件
     */
    protected var sureClick: () -> Unit = {}

    /**
     * 取消按钮单击事件
     */
    protected var cancelClick: () -> Unit = {}

    /**
     * 设置确认按钮单击事件
     *
     * @param click 确定按钮单击事件
     * @return 当前对话框
     */
    fun sureClick(click: () -> Unit): CcAbsSimpleDialog {
        // Each call replaces the previous handler rather than adding to it.
        this.sureClick = click
        return this
    }

    /**
     * 设置取消按钮单击事件
     *
     * @param click 取消按钮单击事件
     * @return 当前对话框
     */
    fun cancelClick(click: () -> Unit): CcAbsSimpleDialog {
        this.cancelClick = click
        // Returns the base type, so subclass-only setters can't follow in a chain without a cast.
        return this
    }
}
