/*
 * Holds one bottom bar item's icons, content descriptions, label and label styles for its selected
 * and unselected looks.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * 配置数据类，这个作为提取参数和遍历item进行配置属性的类。
 */
@Immutable
data class BottomBarItemIconAndTextData(
    @DrawableRes val selectedIcon: Int,
    val selectedDescription: String = "",
    @DrawableRes val unselectedIcon: Int,
    val unselectedDescription: String = "",
    val label: String,
    val selectedLabelStyle: TextStyle,
    val unselectedLabelStyle: TextStyle,
) {
    /**
     * The empty companion object lets extension functions be declared on the type name itself.
     */
    companion object
}
