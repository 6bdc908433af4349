/*
 * One-argument callback that logs the Boolean it receives, as true or false, after a fixed prefix.
 */
package com.eltetor.code.android.widget.compose.widget

import com.eltetor.code.android.widget.compose.util.log

private object CheckBoxPreviewCheckedChange : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        ("选中：" + it).log()
    }
}
