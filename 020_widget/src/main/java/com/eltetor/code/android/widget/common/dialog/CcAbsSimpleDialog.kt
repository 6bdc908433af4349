package com.eltetor.code.android.widget.common.dialog

/**
 * 组件：简单对话框
 */
abstract class CcAbsSimpleDialog : CcAbsDialog() {

    /**
     * Keys for the dialog's text values. The click handlers below default to empty lambdas, so an
     * unset button click does nothing extra.
     */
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
    @Suppress("UNCHECKED_CAST")
    fun <T : CcAbsDialog> sureClick(click: () -> Unit): T {
        this.sureClick = click
        // Unchecked cast: T comes from the caller's inference, and a wrong T throws
        // ClassCastException at the call site, not here.
        return this as T
    }

    /**
     * 设置取消按钮单击事件
     *
     * @param click 取消按钮单击事件
     * @return 当前对话框
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : CcAbsDialog> cancelClick(click: () -> Unit): T {
        this.cancelClick = click
        return this as T
    }
}
