/*
 * Holds the texts, loading colour and icon paths for the video selector page. Each field has a
 * default and is mutable, so a caller can override single values.
 */
package com.eltetor.code.android.mediaselector

/**
 * maxSelectedCountDlgTitle keeps a %d placeholder for the count, and the icon paths default to
 * empty strings.
 */
data class VideoSelectorPageStyle(
    var title: String? = "所有视频",
    var trailingTitle: String? = "相册",
    var loadingTintColor: String? = "#FFFFFF",
    var loadingText: String? = "加载中...",
    var loadingIconPath: String? = "",
    var loadingEmptyText: String? = "暂无视频",
    var loadingEmptyIconPath: String? = "",
    var loadingFailureText: String? = "视频加载失败",
    var loadingFailureIconPath: String? = "",
    var previewActionText: String? = "预览",
    var completeActionText: String? = "完成",
    var maxSelectedCountDlgTitle: String? = "你最多只能选择%d个视频",
    var maxSelectedCountDlgSureText: String? = "知道了",
)
