/*
 * Groups the colours and position used for alert and list dialogs into one mutable value, whose
 * fields all default to presets but may be overridden or nulled.
 */
package com.eltetor.code.android.mediaselector

/**
 * Colour strings mix six-digit RGB and eight-digit alpha-first hex forms.
 */
data class DialogStyle(
    /**
     * 弹框位置
     */
    var alertDlgPosition: Int? = 2,
    /**
     * 弹框背景颜色
     */
    var alertDlgBackgroundColor: String? = "#FF2A2A2E",
    /**
     * 分隔线颜色
     */
    var alertDlgDividerColor: String? = "#10FFFFFF",
    /**
     * 标题颜色
     */
    var alertDlgTitleColor: String? = "#FFFFFF",
    /**
     * 消息颜色
     */
    var alertDlgMessageColor: String? = "#80FFFFFF",
    /**
     * 确定按钮颜色
     */
    var alertDlgSureTextColor: String? = "#FF4700",
    /**
     * 列表对话框背景颜色
     */
    var listDlgBackgroundColor: String? = "#FF2A2A2E",
    /**
     * 列表分隔线颜色
     */
    var listDlgDividerColor: String? = "#10FFFFFF",
    /**
     * 列表选项标题颜色
     */
    var listDlgItemTitleColor: String? = "#FFFFFF",
)
