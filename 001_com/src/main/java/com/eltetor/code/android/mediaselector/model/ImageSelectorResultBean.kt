/*
 * Serializable record of a selector state: one viewed image path, the image beans, the mode and
 * the maximum count.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

/**
 * The last two fields have no defaults and follow defaulted ones, so named arguments let callers
 * leave out the path and list.
 */
data class ImageSelectorResultBean(
    //预览时，查看的图片路径
    val imagePath: String = "",

    //图片资源实体集合
    val imageBeans: MutableList<ImageBean> = mutableListOf(),

    //图片选择器模式
    val selectorMode: ImageMediaSelectorMode,

    //图片最大可选数量
    val maxSelectedCount: Int
) : Serializable
