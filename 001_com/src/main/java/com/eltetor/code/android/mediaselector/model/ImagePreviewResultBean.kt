/*
 * Carries the same preview mode and image lists as the preview config, as a Serializable value.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

/**
 * Matches ImagePreviewConfigBean field for field and default for default, but without
 * completeActionText.
 */
data class ImagePreviewResultBean(
    //图片预览模式
    val previewMode: ImageMediaPreviewMode = ImageMediaPreviewMode.OnlyPreview,

    //仅供预览使用的图片路径
    val imagePaths: MutableList<String?> = mutableListOf(),

    //图片资源实体集合
    val imageBeans: MutableList<ImageBean> = mutableListOf()
) : Serializable
