/*
 * Renders an on/off toggle as one of two drawable bitmaps instead of a Material switch.
 * BasicSwitch holds no state: it draws the icon for the given checked value, and a click passes
 * the negated value to the callback. SwitchSync keeps its own remembered state, so the icon flips
 * at once and then the caller is told. SwitchAsync holds no state, so its icon changes only when
 * the caller recomposes it with a new checked value. A private Material3 Switch variant, with a
 * fixed size and widget colours, sits alongside.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.compose.theme.WidgetColor

@Composable
fun BasicSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes checkIcon: Int,
    @DrawableRes uncheckIcon: Int,
    checkDescription: String,
    uncheckDescription: String,
) {
    // The two branches differ only in bitmap and description. When disabled, the image still gets
    // a clickable, but with enabled = false, and it is drawn at half opacity.
    if (checked) Image(
        bitmap = ImageBitmap.imageResource(id = checkIcon),
        contentDescription = checkDescription,
        modifier = if (enabled) modifier.clickable {
            // For example, checked = true reports false. If the callback is null, the click is
            // taken but nothing is reported.
            onCheckedChange?.invoke(!checked)
        } else modifier.clickable(enabled = false) {},
        alpha = if (enabled) 1f else 0.5f
    ) else Image(
        bitmap = ImageBitmap.imageResource(id = uncheckIcon),
        contentDescription = uncheckDescription,
        modifier = if (enabled) modifier.clickable {
            onCheckedChange?.invoke(!checked)
        } else modifier.clickable(enabled = false) {},
        alpha = if (enabled) 1f else 0.5f
    )

}

@Composable
fun SwitchSync(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes checkIcon: Int = R.drawable.cc_widget_switch_on,
    @DrawableRes uncheckIcon: Int = R.drawable.cc_widget_switch_off,
    checkDescription: String = "",
    uncheckDescription: String = "",
) {
    // remember has no key, so this state comes from the first checked value only, and later
    // changes to the checked parameter do not reset it.
    var checkState by remember { mutableStateOf(checked) }
    BasicSwitch(
        checked = checkState, onCheckedChange = {
            checkState = it
            onCheckedChange(checkState)
        }, modifier = modifier, enabled = enabled,
        checkIcon = checkIcon, uncheckIcon = uncheckIcon,
        checkDescription = checkDescription,
        uncheckDescription = uncheckDescription
    )
}

@Composable
fun SwitchAsync(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes checkIcon: Int = R.drawable.cc_widget_switch_on,
    @DrawableRes uncheckIcon: Int = R.drawable.cc_widget_switch_off,
    checkDescription: String = "",
    uncheckDescription: String = "",
) {
    // The reported value comes from the checked parameter, not the lambda argument. With checked =
    // false, a tap reports true, and the icon stays off until the caller passes true back.
    BasicSwitch(
        checked = checked, onCheckedChange = {
            onCheckedChange(!checked)
        }, modifier = modifier, enabled = enabled, checkIcon = checkIcon,
        uncheckIcon = uncheckIcon, checkDescription = checkDescription,
        uncheckDescription = uncheckDescription
    )
}

@Preview
@Composable
fun SwitchPreview() {
    SwitchSync(
        checked = false,
        onCheckedChange = {},
        modifier = Modifier.wrapContentSize()
    )
}

@Composable
private fun MaterialSwitch() {
    // This switch toggles its own state, starting on, and reports nothing to callers.
    var checked by remember { mutableStateOf(true) }
    Switch(
        checked = checked,
        onCheckedChange = { checked = it }, modifier = Modifier
            .width(40.dp)
            .height(20.dp),
        colors = SwitchDefaults.colors(
            checkedThumbColor = WidgetColor.white,
            checkedTrackColor = WidgetColor.cff4700,
            uncheckedThumbColor = WidgetColor.white,
            uncheckedTrackColor = WidgetColor.c47474d
        )
    )
}
