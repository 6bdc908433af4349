/*
 * Preview of two MTSwitch instances built from SwitchData, followed by a button that does nothing
 * on click. The first starts unchecked and logs every value its callback receives. The second
 * starts checked and shows a toast only when the callback receives true.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.eltetor.code.android.widget.compose.R
import com.eltetor.code.android.widget.compose.util.log
import com.eltetor.code.android.widget.compose.util.showToast

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun SwitchPreview() {
    // The context is read during composition because LocalContext.current cannot be read inside
    // the callback lambda; the second switch's callback uses it for the toast.
    val context = LocalContext.current

    Column {
        MTSwitch(data = SwitchData(
            checkIcon = R.drawable.check_circle_fill,
            uncheckIcon = R.drawable.close_circle_fill,
            checkDescription = "选中",
            uncheckDescription = "未选中"
        ), onCheckedChanged = {
            log("选中：${it}")
        })

        Spacer(modifier = Modifier.width(2.dp))

        MTSwitch(data = SwitchData(
            checked = true,
            checkIcon = R.drawable.check_circle_fill,
            uncheckIcon = R.drawable.close_circle_fill,
            checkDescription = "已经开通网络保活",
            uncheckDescription = "请点击开启网络保活"
        ), onCheckedChanged = {
            if (it) {
                context.showToast("你点击了按钮")
            }
        })

        Spacer(modifier = Modifier.width(2.dp))

        Button(onClick = {}, enabled = true) {
            Text(text = "Switch")
        }
    }
}
