package com.eltetor.code.android.widget.compose.util

import androidx.compose.runtime.Stable

/**
 * 加载弹出框的数据
 * @param message 加载框显示的文字
 * @param loadingType 加载框的类型
 */
@Stable
data class LoadingDialogData(
    val message: String? = null,
    val loadingType: LoadingType,
)
