/*
 * Preview that shows an MTToast inline with an info icon and text, above a button. Clicking the
 * button launches a coroutine in the composition-bound scope. That coroutine asks
 * NativeWidget.toast() to show the same toast with preAnimation off, passing a duration of 1500
 * and a duration2 of 500.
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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.eltetor.code.android.widget.compose.core.NativeWidget
import kotlinx.coroutines.launch

@Composable
@Preview
fun PreviousToast() {
    // The derived value reads no state, so it is computed once and always yields the same icon.
    val imageVector by remember {
        derivedStateOf {
            Icons.Outlined.Info
        }
    }

    // This scope is cancelled when the preview leaves composition, which also cancels any toast
    // coroutine still running.
    val coroutineScope = rememberCoroutineScope()
    Box {
        Column {
            MTToast(
                imageVector, "正在获取数据"
            )
            Spacer(
                modifier = Modifier.height(2 * CalculateValue().dp),
            )
            Button(onClick = {
                coroutineScope.launch {
                    NativeWidget.toast().showWithDuration(
                        duration = 1500, duration2 = 500
                    ) {
                        // The shown toast turns preAnimation off, while the inline one keeps its
                        // default.
                        MTToast(
                            imageVector, "正在获取数据", preAnimation = false
                        )
                    }
                }
            }, enabled = true) {
                Text(text = "动画动画")
            }
        }
    }
}
