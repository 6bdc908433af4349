/*
 * Serializable pair of selector mode and maximum selectable image count.
 */
package com.eltetor.code.android.mediaselector.model

import java.io.Serializable

/**
 * Neither field has a default, so both must always be given.
 */
data class ImageSelectorConfigBean(
    val selectorMode: ImageMediaSelectorMode, //图片选择器模式
    val maxSelectedCount: Int //图片最大可选数量
) : Serializable
