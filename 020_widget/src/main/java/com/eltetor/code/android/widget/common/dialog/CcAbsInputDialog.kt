/*
 * Holds the input settings for a dialog built on CcAbsSimpleDialog: filters and type for the
 * field, whether empty or unchanged text may be submitted, a validation hint, and callbacks for
 * confirming and for each text change.
 */
package com.eltetor.code.android.widget.common.dialog

import android.text.InputFilter
import android.view.inputmethod.EditorInfo

/**
 * 组件：输入对话框
 */
abstract class CcAbsInputDialog : CcAbsSimpleDialog() {

    /**
     * 输入过滤器与输入类型
     */
    var inputFilters: Array<InputFilter> = arrayOf()

    var inputType: Int = EditorInfo.TYPE_CLASS_TEXT

    /**
     * 是否允许提交空内容
     */
    var inputNullable: Boolean = false

    /**
     * 初始内容：与之相同时不可提交
     */
    var inputInitializerContent: String = ""

    /**
     * 校验提示文字
     */
    var validateText: String = ""

    /**
     * 确定按钮单击事件，回传输入内容
     */
    var sureTextClick: (String) -> Unit = {}

    /**
     * 输入内容变化事件
     */
    var textChanges: (String, CcBottomInputDialog) -> Unit = { _, _ -> }
}
