/*
 * Wraps the Material 3 Button in a set of preset variants that all follow one pattern. Each
 * variant passes its parameters straight to Button, adds horizontal content padding of
 * DefaultButtonHorizontalPadding, and shows the label as a single Text at the given font size. The
 * variants differ only in their default shape and colours. The outline variant also adds a border
 * and a fixed enabled state. Callers control size through modifier, and a preview stacks the
 * capsule and outline variants in one column for side-by-side comparison.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eltetor.code.android.widget.compose.theme.WidgetColor

val DefaultButtonHeight = 48.dp
/**
 * This one value sets both the outer inset in DefaultButtonCapsuleModifier and the inner content
 * padding of every variant, so changing it moves both at once.
 */
val DefaultButtonHorizontalPadding = 16.dp
/**
 * Padding is applied before fillMaxWidth, so the button fills only the width left after a 16 dp
 * inset on each side. For example, a 360 dp parent gives a button 328 dp wide and 48 dp high.
 */
val DefaultButtonCapsuleModifier = Modifier
    .padding(horizontal = DefaultButtonHorizontalPadding)
    .fillMaxWidth()
    .height(DefaultButtonHeight)

/**
 * 方形灰色按钮
 * @param label 按钮文字
 * @param onClick 点击事件
 * @param enabled 是否可用
 * @param labelSize 文字大小
 * @param buttonColors 提供按钮容器以及内容在不同状态下的颜色
 * @param modifier Modifier
 */
@Composable
fun ButtonSquareGray(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    labelSize: TextUnit = 16.sp,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = WidgetColor.c47474d,
        contentColor = WidgetColor.white,
        disabledContainerColor = WidgetColor.c47474d,
        disabledContentColor = WidgetColor.white
    )
) {
    // A rectangle shape is passed so this button does not take Material's default rounded
    // button shape.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RectangleShape,
        colors = buttonColors,
        contentPadding = PaddingValues(horizontal = DefaultButtonHorizontalPadding)
    ) {
        // Only the font size is set here, so the text colour comes from the contentColor (or
        // disabledContentColor) that Button takes from buttonColors.
        Text(
            text = label,
            fontSize = labelSize
        )
    }
}

/**
 * 胶囊形灰色按钮
 * @param label 按钮文字
 * @param onClick 点击事件
 * @param enabled 是否可用
 * @param shape 按钮背景形状
 * @param labelSize 文字大小
 * @param buttonColors 提供按钮容器以及内容在不同状态下的颜色
 * @param modifier Modifier
 */
@Composable
fun ButtonCapsuleGray(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(12.dp),
    labelSize: TextUnit = 14.sp,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = WidgetColor.c47474d,
        contentColor = WidgetColor.white,
        disabledContainerColor = WidgetColor.c47474d,
        disabledContentColor = WidgetColor.white30
    )
) {
    // By default, the disabled state keeps the same container colour as the enabled state and
    // switches only the content colour, to WidgetColor.white30.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = buttonColors,
        contentPadding = PaddingValues(horizontal = DefaultButtonHorizontalPadding)
    ) {
        // A label too long for the width left after the 16 dp content padding on each side is laid
        // out by Text's default wrapping inside the button.
        Text(
            text = label,
            fontSize = labelSize,
        )
    }
}

/**
 * 胶囊形橙色按钮
 * @param label 按钮文字
 * @param onClick 点击事件
 * @param enabled 是否可用
 * @param shape 按钮背景形状
 * @param labelSize 文字大小
 * @param buttonColors 提供按钮容器以及内容在不同状态下的颜色
 * @param modifier Modifier
 */
@Composable
fun ButtonCapsuleOrange(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(12.dp),
    labelSize: TextUnit = 14.sp,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = WidgetColor.cff4700,
        contentColor = WidgetColor.white,
        disabledContainerColor = WidgetColor.c47474d,
        disabledContentColor = WidgetColor.white30
    )
) {
    // With the default colours, a disabled orange capsule uses exactly the same container and
    // content colours as a disabled gray capsule, so the two cannot be told apart when disabled.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = buttonColors,
        contentPadding = PaddingValues(horizontal = DefaultButtonHorizontalPadding)
    ) {
        Text(
            text = label,
            fontSize = labelSize,
        )
    }
}

/**
 * 边框胶囊橙色按钮
 * @param label 按钮文字
 * @param onClick 点击事件
 * @param shape 按钮形状
 * @param border 边框
 * @param labelSize 文字大小
 * @param buttonColors 提供按钮容器以及内容在不同状态下的颜色
 * @param modifier Modifier
 */
@Composable
fun ButtonOutlineCapsuleGray(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    border: BorderStroke? = BorderStroke(1.dp, WidgetColor.white20),
    shape: Shape = RoundedCornerShape(32.dp),
    labelSize: TextUnit = 14.sp,
    buttonColors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = WidgetColor.cff4700,
        contentColor = WidgetColor.white,
        disabledContainerColor = WidgetColor.transparent,
        disabledContentColor = WidgetColor.white
    ),
) {
    // The enabled argument is fixed to true and the function has no enabled parameter, so this
    // button always responds to clicks and draws with the enabled colours from buttonColors. A
    // null border passed in draws the button without any outline.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        shape = shape,
        colors = buttonColors,
        border = border,
        contentPadding = PaddingValues(horizontal = DefaultButtonHorizontalPadding)
    ) {
        // The label takes its colour from buttonColors' contentColor, which defaults to
        // WidgetColor.white here.
        Text(
            text = label,
            fontSize = labelSize,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ButtonPreview() {
    // Each button below gets DefaultButtonCapsuleModifier, so every variant is previewed at the
    // same full-width, 48 dp-high size.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
    ) {
        var enabled by remember { mutableStateOf(true) }
        // The orange buttons run disabled first and then enabled, so the colour change between the
        // two states sits in adjacent rows.
        ButtonCapsuleOrange(
            label = "登录",
            onClick = {},
            modifier = DefaultButtonCapsuleModifier,
            enabled = false,
        )
        ButtonCapsuleOrange(
            label = "登录",
            onClick = {},
            modifier = DefaultButtonCapsuleModifier,
            enabled = true,
        )
        ButtonCapsuleOrange(
            label = "登录",
            onClick = {},
            modifier = DefaultButtonCapsuleModifier,
            enabled = true,
        )
        // The gray buttons repeat the same disabled-then-enabled order as the orange ones, which
        // makes the shared disabled look of the two variants easy to compare.
        ButtonCapsuleGray(
            label = "注销",
            onClick = {},
            modifier = DefaultButtonCapsuleModifier,
            enabled = false,
        )
        ButtonCapsuleGray(
            label = "注销",
            onClick = {},
            modifier = DefaultButtonCapsuleModifier,
            enabled = true,
        )
        ButtonCapsuleGray(
            label = "注销",
            onClick = {},
            modifier = DefaultButtonCapsuleModifier,
            enabled = true,
        )
        // No enabled argument is passed here, so both outline previews render in the enabled
        // state.
        ButtonOutlineCapsuleGray(
            label = "边框",
            onClick = {},
            modifier = DefaultButtonCapsuleModifier,
        )
        ButtonOutlineCapsuleGray(
            label = "边框",
            onClick = {},
            modifier = DefaultButtonCapsuleModifier,
        )
    }
}
