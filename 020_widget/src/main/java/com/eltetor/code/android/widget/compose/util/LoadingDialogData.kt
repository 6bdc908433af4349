package com.eltetor.code.android.widget.compose.util

import androidx.compose.runtime.Stable

/**
 * @param message 显示的文字命令
 * @param loadingType loading类型
 */
@Stable
data class LoadingDialogData(
    val message: String? = null,
    val loadingType: LoadingType
)
