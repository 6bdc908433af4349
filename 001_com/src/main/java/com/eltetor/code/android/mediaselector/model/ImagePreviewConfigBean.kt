/*
 * Holds image preview settings as one Serializable value, so the mode, both image lists and the
 * button text can travel together through Java serialization.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

/**
 * Every field has a default, so a no-argument call gives preview-only mode, two empty lists and
 * empty button text.
 */
data class ImagePreviewConfigBean(
    //图片预览模式
    val previewMode: ImageMediaPreviewMode = ImageMediaPreviewMode.OnlyPreview,

    //仅供预览使用的图片路径
    val imagePaths: MutableList<String?> = mutableListOf(),

    //图片资源实体集合
    val imageBeans: MutableList<ImageBean> = mutableListOf(),

    //完成按钮文本
    val completeActionText: String = ""
) : Serializable
