package com.eltetor.code.android.widget.common.dialog

/**
 * 列表选择对话框Item
 */
open class CcActionDialogListItem(
    /**
     * 唯一标示
     */
    var key: Any,
    /**
     * 展示名称
     */
    var name: String,
    /**
     * 提交值
     */
    var value: String,
    /**
     * 是否选中
     */
    var isSelected: Boolean = false
)
