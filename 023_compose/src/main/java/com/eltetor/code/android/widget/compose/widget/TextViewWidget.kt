/*
 * Provides two small Compose widgets: a text field that draws a placeholder while its value is
 * empty, and a row that pairs a label with a small drawable. The field keeps a remembered flag
 * that is refreshed from the incoming value on every recomposition and from each edit. Its
 * decoration box reads that flag to decide whether to draw the placeholder before the inner field.
 * The caller owns the text: edits go up through onValueChange and only show once the caller passes
 * the new value back.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltetor.code.android.widget.compose.theme.WidgetColor

@Composable
fun SimpleTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    valueStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontWeight = FontWeight.Normal, fontSize = 16.sp
    ),
    placeholder: String,
    placeholderStyle: TextStyle = TextStyle(
        color = WidgetColor.white30,
        fontWeight = FontWeight.Normal, fontSize = 16.sp
    ),
    cursorColor: Color,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = true
) {
    // The placeholder is shown only while the field is empty
    var placeholderState by remember { mutableStateOf(value.isEmpty()) }
    // Re-syncs the flag on each recomposition, so a value that the caller sets or clears, not
    // typing, still shows or hides the placeholder; the remember initializer runs only once.
    placeholderState = value.isEmpty()
    // With the default singleLine of true, the field stays on one line whatever maxLines is.
    BasicTextField(
        value = value, onValueChange = {
            placeholderState = it.isEmpty()
            onValueChange(it)
        }, modifier = modifier,
        textStyle = valueStyle, keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions, singleLine = singleLine, maxLines = maxLines,
        visualTransformation = visualTransformation, cursorBrush = SolidColor(cursorColor),
        decorationBox = {
            if (placeholderState)
                Text(text = placeholder, style = placeholderStyle)
            it()
        })
}

@Composable
fun TextAction(
    text: String, textStyle: TextStyle,
    @DrawableRes action: Int, modifier: Modifier = Modifier, marginAction: Dp = 4.dp, actionSize: Dp = 12.dp
) {
    // IntrinsicSize.Min makes the row only as tall as its tallest child needs, so the text and
    // icon centre against each other.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(text, style = textStyle)
        SpacerWidth(width = marginAction)
        // imageResource loads the drawable as a bitmap, so the action resource must be a bitmap
        // image rather than a vector.
        Image(
            bitmap = ImageBitmap.imageResource(id = action),
            contentDescription = "", modifier = Modifier.size(actionSize)
        )
    }
}
