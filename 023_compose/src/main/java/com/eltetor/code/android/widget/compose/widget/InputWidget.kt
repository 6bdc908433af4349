/*
 * A single-line Compose text field with a trailing unit label, a placeholder while empty and a
 * clear icon. Helper functions assign Boolean states, and the focus, click, change and clear
 * handlers come from calls that each return a lambda. The field is controlled: it shows inputValue
 * and reports edits through onValueChange, so the caller's state drives what is displayed.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltetor.code.android.widget.compose.theme.WidgetColor

/**
 * Each of these setters only assigns the given state. Writing a remembered MutableState recomposes
 * the code that reads it, such as the clear-icon check.
 */
internal fun setInputTextFieldClearState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setInputTextFieldClearFocus(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setInputTextFieldUnitClearState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setInputTextFieldUnitClearFocus(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setInputTextFieldUnitActionClearState(state: MutableState<Boolean>, value: Boolean) { state.value = value }
internal fun setInputTextFieldUnitActionFocus(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * 单行输入框：右侧单位；获得焦点且有内容时显示清除按钮；为空时以errorText为提示
 */
@Composable
fun InputTextFieldUnitClear(
    inputValue: String,
    contentUnit: String,
    errorText: String,
    onValueChange: (value: String) -> Unit,
) {
    // Shared by the text field, which it focuses, and by the row's click handler.
    val focusRequest = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val focusState = remember { mutableStateOf(false) }
    // Read below together with inputValue to decide whether the clear icon shows; focusState is
    // only passed to the focus handler.
    val clearState = remember { mutableStateOf(false) }
    // Keyed on Unit, so this runs once when the field enters composition, and the returned
    // result's dispose runs when it leaves.
    DisposableEffect(Unit) { InputTextFieldUnitClearDispose(focusManager) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp)
            .clickable(onClick = InputTextFieldUnitClearAction(focusRequest, inputValue, clearState)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.weight(1f)) {
            // Drawn first in the Box, so the hint sits under the text field and shows errorText
            // only while the value is empty.
            if (inputValue.isEmpty()) Text(errorText, color = WidgetColor.white30, fontSize = 16.sp)
            // Displays inputValue only, so an edit the caller does not feed back into inputValue
            // is not shown.
            BasicTextField(
                value = inputValue,
                onValueChange = InputTextFieldUnitClearValueChange(onValueChange),
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequest)
                    .onFocusChanged(InputTextFieldUnitClearFocusChange(inputValue, focusState, clearState)),
                textStyle = TextStyle(color = WidgetColor.white, fontSize = 16.sp),
                cursorBrush = SolidColor(WidgetColor.cff4700),
                singleLine = true
            )
        }
        // The icon needs both a true clearState and non-empty text, so clearing the text hides it
        // even while clearState stays true.
        if (clearState.value && inputValue.isNotEmpty()) {
            Icon(
                Icons.Filled.Clear, contentDescription = "clear", tint = WidgetColor.white60,
                modifier = Modifier.padding(horizontal = 8.dp).clickable(onClick = InputTextFieldUnitClearValue(onValueChange))
            )
        }
        Text(contentUnit, color = WidgetColor.white60, fontSize = 16.sp)
    }
}
