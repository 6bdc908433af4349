package com.eltetor.code.android.mediaselector.model

/**
 * 视频预览bean
 *
 */
data class VideoPreviewBean(
    val videoPath: String,
    var selected: Boolean = false,
    var duration: Long = 0
)
