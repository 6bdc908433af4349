/*
 * Preview of a Material 3 Switch with a remembered checked flag, start padding derived from the
 * thumb icon size, and a check icon in the thumb only while checked. The thumb content is chosen
 * on every recomposition from the current flag, so toggling swaps the icon in and out. A button
 * below does nothing on click.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun BasicSwitch3() {
    Column {
        var checkedState by remember {
            mutableStateOf(false)
        }

        // The block's value, SwitchDefaults.IconSize plus 2 dp, becomes the start padding; with a
        // 16 dp icon size that is 18 dp, computed once and kept by remember.
        val paddingValue = remember {
            with(CalculateValue().dp) {
                SwitchDefaults.IconSize+2.dp
            }
        }
        Switch(
            modifier = Modifier.padding(start = paddingValue),
            checked = checkedState,
            onCheckedChange = {
                checkedState = it
            },
            thumbContent = if (checkedState) {
                {
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = null,
                        modifier = Modifier.size(SwitchDefaults.IconSize),
                    )
                }
            } else {
                null
            },
            colors = SwitchDefaults.colors(
            ),
        )

        Button(onClick = {}, enabled = true) {
            Text(text = "BasicSwitch3")
        }
    }
}
