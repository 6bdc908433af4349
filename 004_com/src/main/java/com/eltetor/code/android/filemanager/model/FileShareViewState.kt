package com.eltetor.code.android.filemanager.model

import android.content.Intent
import android.graphics.drawable.Drawable

/**
 * 弹出式对话框，分享列表实体
 */
data class FileShareViewState(
    val name: String,
    val icon: Drawable,
    val intent: Intent
)
