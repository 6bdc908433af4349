/*
 * A disposal result that clears the current focus through the given FocusManager when its owning
 * effect is disposed.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusManager

/**
 * 清除焦点
 */
class InputTextFieldUnitClearDispose(private val focusManager: FocusManager) :
    DisposableEffectResult {

    override fun dispose() {
        focusManager.clearFocus()
    }
}
