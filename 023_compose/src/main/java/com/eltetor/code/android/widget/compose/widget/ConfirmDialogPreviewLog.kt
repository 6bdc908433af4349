/*
 * Callback for previews that writes one fixed log line each time it is invoked.
 */
package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.util.log

/**
 * 预览用的 log 函数
 */
internal object ConfirmDialogPreviewLog : () -> Unit {
    override fun invoke() {
        log("ConfirmDialogCommon 内容区域内")
    }
}
