/*
 * Serializable selection result holding a video path, the chosen VideoBean list, and the mode and
 * limit applied.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

data class VideoSelectorResultBean(
    val videoPath: String = "",
    val videoBeans: MutableList<VideoBean> = mutableListOf(),
    val selectorMode: VideoMediaSelectorMode, // 选择模式
    val maxSelectedCount: Int, // 最多可选择视频个数
) : Serializable
