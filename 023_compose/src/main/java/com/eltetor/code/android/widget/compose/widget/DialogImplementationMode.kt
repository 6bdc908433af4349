/*
 * Lists three dialog implementation modes, with no behavior attached here.
 */
package com.eltetor.code.android.widget.compose.widget

/**
 * 对话框实现模式
 */
enum class DialogImplementationMode {

    CustomDialog,

    OfficialDialog,

    CustomModalView
}
