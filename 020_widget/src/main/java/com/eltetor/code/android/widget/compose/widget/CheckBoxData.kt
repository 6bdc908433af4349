package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * 这个是多选时使用的
 * */
@Immutable
data class CheckBoxData(
    val checked: Boolean = false, @DrawableRes val checkIcon: Int,
    @DrawableRes val uncheckIcon: Int,
    val checkDescription: String = "",
    val uncheckDescription: String = ""
)
