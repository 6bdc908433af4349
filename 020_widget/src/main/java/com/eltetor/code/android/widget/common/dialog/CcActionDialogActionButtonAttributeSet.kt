package com.eltetor.code.android.widget.common.dialog

/**
 * 对象：对话框-操作-文字属性集合（按钮）
 */
data class CcActionDialogActionButtonAttributeSet(

    /**
     * 启用状态
     */
    var enable: Boolean = true,

    /**
     * 全部大写
     */
    var isAllCaps: Boolean = false,

    override var showClickEffect: Boolean = false

) : CcActionDialogActionTextAttributeSet(
    singleLine = true
)
