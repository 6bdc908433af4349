/*
 * Preview of a Material 3 Switch whose checked flag lives in remembered local state, shown above a
 * button whose click does nothing.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun BasicSwitch() {
    Column {
        // remember keeps the flag across recompositions; without it, each recomposition would
        // reset the switch to false.
        var checkedState by remember {
            mutableStateOf(false)
        }
        // The Switch holds no state of its own, so writing the new value back here is what makes
        // it toggle.
        Switch(checked = checkedState, onCheckedChange = {
            checkedState = it
        })

        Button(onClick = {}, enabled = true) {
            Text(text = "BasicSwitch")
        }
    }
}
