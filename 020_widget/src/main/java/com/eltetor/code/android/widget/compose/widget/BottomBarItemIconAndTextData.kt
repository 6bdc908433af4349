package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * @description 底部icon和文字数据
 * @param selectedIcon 选中时的icon
 * @param selectedDescription 选中时的icon描述
 * @param unselectedIcon 未选中时的icon
 * @param unselectedDescription 未选中时的icon描述
 * @param label 文字
 * @param selectedLabelStyle 选中时文字样式
 * @param unselectedLabelStyle 未选中时文字样式
 */
@Immutable
data class BottomBarItemIconAndTextData(
    @DrawableRes val selectedIcon: Int,
    val selectedDescription: String = "",
    @DrawableRes val unselectedIcon: Int,
    val unselectedDescription: String = "",
    val label: String,
    val selectedLabelStyle: TextStyle,
    val unselectedLabelStyle: TextStyle
) {
    /**
     * An empty companion lets other files add factory extensions on
     * BottomBarItemIconAndTextData.Companion without changing this class.
     */
    companion object
}
