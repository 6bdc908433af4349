package com.eltetor.code.android.mediaselector

/// 页面样式
data class ImageSelectorPageStyle(
    var title: String? = "所有图片",
    var trailingTitle: String? = "相册",
    var loadingTintColor: String? = "#FFFFFF",
    var loadingText: String? = "加载中...",
    var loadingIconPath: String? = "",
    var loadingEmptyText: String? = "暂无图片",
    var loadingEmptyIconPath: String? = "",
    var loadingFailureText: String? = "图片加载失败",
    var loadingFailureIconPath: String? = "",
    var previewActionText: String? = "预览",
    var completeActionText: String? = "完成",
    var maxSelectedCountDlgTitle: String? = "你最多只能选择%d张图片",
    var maxSelectedCountDlgSureText: String? = "知道了"
)
