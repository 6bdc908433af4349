/*
 * Preview that shows an MTToast inline using the TRANSLATE_FADE animation, above a button. The
 * button's click launches a coroutine that calls NativeWidget.toast().showWithDuration with only
 * duration2 set to 1000 and every other parameter left at its default. That call displays an
 * MTToast built with default arguments.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.eltetor.code.android.widget.compose.core.NativeWidget
import kotlinx.coroutines.launch

@Composable
@Preview
fun AnimateToast2100() {
    // Tied to the composition, so a pending toast coroutine is cancelled when the preview is
    // removed.
    val coroutineScope = rememberCoroutineScope()

    Box {
        Column {
            // Only this inline copy sets the animation explicitly; the toast shown on click uses
            // the default.
            MTToast(
                Icons.Outlined.Info,
                "正在获取数据",
                animation = WidgetAnimates.TRANSLATE_FADE,
            )

            Spacer(
                modifier = Modifier.height(2 * CalculateValue().dp),
            )

            Button(onClick = {
                coroutineScope.launch {
                    // Only duration2 is given, so duration takes its default value.
                    NativeWidget.toast().showWithDuration(
                        duration2 = 1000,
                    ) {
                        MTToast(Icons.Outlined.Info, "正在获取数据")
                    }
                }
            }, enabled = true) {
                Text(text = "点击")
            }
        }
    }
}
