/*
 * Pairs each loading-dialog state with the drawable resource id that the dialog shows for it.
 */
package com.eltetor.code.android.widget.compose.util

import androidx.annotation.DrawableRes
import com.eltetor.code.android.widget.compose.R

/**
 * 加载框的枚举，根据枚举类型，切换相应的图片。只改变枚举类型，加载框的样式切换自动生效。
 * @property NONE [-1] 不显示加载框
 * @property LOADING [R.drawable.cc_widget_dialog_loading] 正在加载
 */
enum class LoadingType(@DrawableRes val id: Int) {
    /**
     * -1 names no drawable; NONE is the starting state that LoadingDialogUtils uses.
     */
    NONE(-1),
    LOADING(R.drawable.cc_widget_dialog_loading),
    FAILURE(R.drawable.cc_widget_dialog_loading_failure),
    SUCCESS(R.drawable.cc_widget_dialog_loading_success),
}
