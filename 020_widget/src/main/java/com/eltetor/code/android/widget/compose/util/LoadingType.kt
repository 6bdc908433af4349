/*
 * Each loading state carries the drawable the dialog shows for it.
 */
package com.eltetor.code.android.widget.compose.util

import androidx.annotation.DrawableRes

import com.eltetor.code.android.widget.R

/**
 * @description 对话框显示loading类型
 * @param id 图标显示
 */
enum class LoadingType(@DrawableRes val id: Int) {
    /**
     * -1 is not a valid drawable id, so check for NONE before loading an icon.
     */
    NONE(-1),
    LOADING(R.drawable.cc_widget_dialog_loading),
    FAILURE(R.drawable.cc_widget_dialog_loading_failure),
    SUCCESS(R.drawable.cc_widget_dialog_loading_success)
}
