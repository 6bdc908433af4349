/*
 * Holds what one loading-layout state shows: an icon given as a resource or as a Drawable with an
 * optional tint, a text with its size and colour, and an optional retry callback.
 */
package com.eltetor.code.android.widget.common

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 加载布局某一状态(加载中、空、失败)显示的图标、文字与重试回调
 */
class CcLoadingLayoutStateModel(
    @DrawableRes private val stateIcon: Int = 0,
    val stateIconDrawable: Drawable? = null,
    @ColorInt val stateIconTintColor: Int? = null,
    private val stateText: CharSequence = "",
    private val stateTextSize: Int = 14,
    @ColorInt private val stateTextColor: Int = Color.WHITE,
    val onClickRetryListener: (() -> Unit)? = null
) {
    /**
     * 是否给出了图标资源
     */
    val isValidateIcon: Boolean
        get() = stateIcon != 0

    /**
     * 0 is the unset resource id and makes isValidateIcon false; a Drawable passed instead is not
     * reflected there.
     */
    @DrawableRes
    fun getStateIcon(): Int = stateIcon

    fun getStateText(): CharSequence = stateText

    fun getStateTextSize(): Int = stateTextSize

    @ColorInt
    fun getStateTextColor(): Int = stateTextColor
}
