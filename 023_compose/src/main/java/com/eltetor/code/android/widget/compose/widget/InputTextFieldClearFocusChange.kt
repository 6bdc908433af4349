/*
 * Focus-change handler that records whether the field holds focus and recomputes the clear-button
 * state from the captured text.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * 焦点变化
 */
internal class InputTextFieldClearFocusChange(
    private val value: String,
    private val focusState: MutableState<Boolean>,
    private val clearState: MutableState<Boolean>
) : (FocusState) -> Unit {

    override operator fun invoke(state: FocusState) {

        setInputTextFieldClearFocus(focusState, state.hasFocus)
        // Both conditions must hold: for example, "ab" without focus passes false, and empty text
        // with focus also passes false.
        setInputTextFieldClearState(clearState, value.isNotEmpty() && state.hasFocus)
    }
}
