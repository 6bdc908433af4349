package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * [checked] 是否选中
 * [checkIcon] 选中的资源图标
 * [uncheckIcon] 未选中的资源图标
 * [checkDescription] 选中描述
 * [uncheckDescription] 未选中描述
 */

@Immutable
data class CheckBoxData (
    val checked:Boolean = false,
    @DrawableRes val checkIcon: Int,
    @DrawableRes val uncheckIcon: Int,
    val checkDescription: String = "",
    val uncheckDescription: String = ""
)
