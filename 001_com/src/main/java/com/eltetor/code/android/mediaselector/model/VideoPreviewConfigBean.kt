package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

/**
 * 视频预览配置bean
 *
 */
data class VideoPreviewConfigBean(
    val previewMode: VideoMediaPreviewMode = VideoMediaPreviewMode.OnlyPreview, //视频预览模式
    val videoPaths: MutableList<String> = ArrayList(), //视频路径地址
    val videoBeans: MutableList<VideoBean> = ArrayList(), //视频对象
    val completeActionText: String = "", //完成按钮文本
    ) : Serializable
