package com.eltetor.code.android.mediaselector

/**
 *  @description:视频预览页面样式
 */
data class VideoPreviewPageStyle(
    // 是否展示标题右侧完成、菜单按钮
    var showTitle: Boolean? =true,
    // 播放按钮icon的路径。
    var playerIconPath: String? = "",
    // 右上 完成按钮的文字
    var completeActionText: String? = "完成",
    // 预览界面背景色
    var previewBackgroundColor: String? = "#FF000000",
    // 预览界面预览列表遮罩色
    var previewListMaskColor: String? = "#801D1D20"
)
