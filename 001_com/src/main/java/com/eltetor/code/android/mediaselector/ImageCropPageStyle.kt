/*
 * Groups an image crop page's texts and colours, including its crop-failure dialog, into one
 * mutable value with Chinese defaults that callers may override or null.
 */
package com.eltetor.code.android.mediaselector

/**
 * Being a data class, copy() lets callers change single fields.
 */
data class ImageCropPageStyle(
    /**
     * 左侧标题
     */
    var leadingTitle: String? = "取消",
    /**
     * 右侧标题
     */
    var trailingTitle: String? = "完成",
    /**
     * 四边背景颜色
     */
    var borderSideColor: String? = "#FF000000",
    /**
     * 边框颜色
     */
    var borderStrokeColor: String? = "#FFFFFFFF",
    /**
     * 非选中区域背景颜色
     */
    var borderSolidMaskColor: String? = "#AA000000",

    /**
     * 裁剪失败提示对话框，标题
     */
    var cropFailureDlgTitle: String? = "错误提示",
    /**
     * 裁剪失败提示对话框，消息内容
     */
    var cropFailureDlgMessage: String? = "图片裁剪失败",
    /**
     * 裁剪失败提示对话框，确定按钮文本
     */
    var cropFailureDlgSureText: String? = "知道了",
)
