package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

/**
 * * 视频配置配置
 * @property selectorMode VideoMediaSelectorMode 选择模式
 * @property maxSelectedCount Int 最多可选择视频个数
 */
data class VideoSelectorConfigBean(
    val selectorMode: VideoMediaSelectorMode,
    val maxSelectedCount: Int, // 最多可选择视频个数
) : Serializable
