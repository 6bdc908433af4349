/*
 * Draws a checkbox as a clickable image that swaps between two drawable resources by checked
 * state. BasicCheckBox only renders and reports the toggled value. CheckBoxSync keeps its own
 * remembered state seeded from checked, while CheckBoxAsync holds no state, so its icon changes
 * only when the caller passes a new checked value. Null descriptions become empty strings before
 * reaching BasicCheckBox.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.tooling.preview.Preview

import com.eltetor.code.android.widget.R

/**
 * 描述: 自定义checkbox
 */
internal val  DefaultCheckBoxModifier :Modifier= Modifier.wrapContentSize()

/**
 * Checkboxes generally appear in a list and can also be used to present an option
 * that can be turned on or off.
 *
 */
@Composable
internal fun BasicCheckBox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    checkIcon: Int,
    uncheckIcon: Int,
    checkDescription: String,
    uncheckDescription: String,
) {
  // Each branch loads its own bitmap and description; a click reports the inverse of the current
  // value (false gives true) and does nothing when onCheckedChange is null.
  if (checked){
    val image = ImageBitmap.imageResource(checkIcon)
    Image(
        bitmap = image, contentDescription = checkDescription,
        modifier = modifier
            .clickable {
              onCheckedChange?.let { it1 -> it1(!checked) }
            }
    )
  }else{
    val image = ImageBitmap.imageResource(uncheckIcon)
    Image(
        bitmap = image, contentDescription = uncheckDescription,
        modifier = modifier
            .clickable {
              onCheckedChange?.let { it1 -> it1(!checked) }
            }
    )

  }
}

/**
 *
 * @param checked 初始化的状态
 * @param onCheckedChange true 为选中，false为未选中
 */
@Composable
fun CheckBoxSync(
    checked : Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkIcon: Int = R.drawable.cc_widget_check_image_checked,
    uncheckIcon: Int = R.drawable.cc_widget_check_image_normal,
    checkDescription: String? = "",
    uncheckDescription: String? = ""
) {
  // remember has no key, so after the first composition later changes to the checked parameter are
  // not picked up; this local state alone decides which icon shows.
  var checkState by remember { mutableStateOf(checked) }
  // Local state is set before the caller is notified, so the icon flips even if the caller ignores
  // the callback.
  BasicCheckBox(
      checked = checkState,
      onCheckedChange = {
        checkState = it
        onCheckedChange(checkState)
      },
      modifier = modifier,
      checkIcon = checkIcon,
      uncheckIcon = uncheckIcon,
      checkDescription = checkDescription ?: "",
      uncheckDescription = uncheckDescription ?: ""
  )
}
@Composable
fun CheckBoxAsync(
    checked : Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkIcon: Int = R.drawable.cc_widget_check_image_checked,
    uncheckIcon: Int = R.drawable.cc_widget_check_image_normal,
    checkDescription: String? = "",
    uncheckDescription: String? = ""
) {
  // The value from BasicCheckBox is ignored and !checked is recomputed from the parameter; the
  // image stays unchanged until the caller recomposes with the new value.
  BasicCheckBox(
      checked = checked,
      onCheckedChange = {
        onCheckedChange(!checked)
      },
      modifier = modifier,
      checkIcon = checkIcon,
      uncheckIcon = uncheckIcon,
      checkDescription = checkDescription ?: "",
      uncheckDescription = uncheckDescription ?: ""
  )
}
@Preview
@Composable
fun CheckBoxPreview(){
  val modifier = Modifier.wrapContentSize()
  // Starts unchecked with a no-op callback; clicks still toggle the icon because CheckBoxSync
  // keeps its own state.
  CheckBoxSync(checked = false, onCheckedChange = {} ,modifier= modifier)
}
