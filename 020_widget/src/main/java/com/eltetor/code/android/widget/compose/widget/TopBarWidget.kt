/*
 * Builds Compose top navigation bars from three optional slots stacked in one Box: a leading slot
 * pinned to the center-start, a trailing slot pinned to the center-end, and a centered content row
 * that fills the whole bar. Small building blocks draw a clickable back icon, a single-line title
 * and a trailing text action that loses its click handler when disabled. Preset bars combine these
 * blocks with the shared default modifiers for height, background and horizontal padding. Preview
 * functions render each preset.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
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
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.eltetor.code.android.widget.compose.theme.WidgetColor
import com.eltetor.code.android.widget.compose.theme.BackgroundPrimary

/**
 * 顶部导航栏基础组件
 * @param modifier 修饰符
 * @param leading 导航栏的左边内容
 * @param trailing 导航栏的右边内容
 * @param content 导航栏的主要内容部分
 */
@Composable
fun BasicTopBar(
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    // The outer Box stacks its children in declaration order, so the content row is drawn over the
    // leading box and under the trailing one. Nothing reserves space for the side slots, so a long
    // title can overlap them.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Leading
        Box(modifier = Modifier.wrapContentSize().align(Alignment.CenterStart), contentAlignment = Alignment.Center) {
            // A null slot leaves this box empty, so presets can omit the leading or trailing part
            // without any other change.
            leading?.invoke()
        }
        // Content
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The row fills the full bar and uses Arrangement.Center, so the title is centered
            // across the whole width. The widths of the leading and trailing contents do not shift
            // it.
            content?.invoke()
        }
        // Trailing
        Box(modifier = Modifier.wrapContentSize().align(Alignment.CenterEnd), contentAlignment = Alignment.Center) {
            trailing?.invoke()
        }

    }
}


/**
 * 顶部导航左边的返回按钮
 * @param icon 返回图标资源
 * @param contentDescription 返回图标描述
 * @param onBackPressed 返回事件回调
 * @param modifier 修饰符
 */
@Composable
fun TopBarLeadingAction(
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = com.eltetor.code.android.widget.R.drawable.cc_widget_arrow_white_left_normal,
    contentDescription: String? = "返回"
) {
    // The icon is decoded with imageResource, which needs a bitmap drawable rather than a vector.
    // The caller's modifier comes before clickable, so padding such as
    // DefaultTopBarLeadingIconModifier's 8dp end padding lies outside the touch area.
    Image(
        bitmap = ImageBitmap.imageResource(icon),
        contentDescription = contentDescription,
        modifier = modifier
            .clickable(onClick = onBackPressed)
    )
}

/**
 * 顶部导航中间的文字
 * @param text 文字
 * @param modifier 修饰符
 * @param textStyle 文字样式
 */
@Composable
fun TopBarContentText(
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(color = WidgetColor.white, fontSize = 18.sp, fontWeight = FontWeight.Normal)
) {
    // With softWrap off and Ellipsis overflow, the title stays on one line and is cut with an
    // ellipsis when it is wider than the space it gets.
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        style = textStyle
    )
}

/**
 * 顶部导航右边的按钮
 * @param text 文字
 * @param enabled 是否可用
 * @param onActionPressed 点击事件
 * @param modifier 修饰符
 * @param contentColor 文字颜色
 * @param disabledContentColor 禁用文字颜色
 */
@Composable
fun TopBarTrailingText(
    text: String,
    enabled: Boolean,
    onActionPressed: () -> Unit,
    modifier: Modifier = Modifier,
    contentColor: Color = WidgetColor.white,
    disabledContentColor: Color = WidgetColor.white30,
    textStyle: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
) {
    // Only the enabled branch uses the caller's modifier and onActionPressed. The disabled branch
    // drops both, so it can't be tapped and ignores any size or padding the caller passed.
    if (enabled) {
        Text(
            text = text,
            modifier = modifier.clickable { onActionPressed.invoke() },
            color = contentColor,
            style = textStyle
        )
    } else {
        Text(
            text = text,
            color = disabledContentColor,
            style = textStyle
        )
    }
}


/**
 * 通用的顶部导航栏， 左边显示返回按钮， 中间显示标题
 * @param title 标题
 * @param onBackPressed 返回事件回调
 */
@Composable
fun TopBarCommon(title: String, onBackPressed: () -> Unit) {
    // The trailing slot is left null here, so only the back icon and the centered title are shown.
    BasicTopBar(
        modifier = DefaultTopBarModifier,
        leading = { TopBarLeadingAction(onBackPressed = onBackPressed, modifier = DefaultTopBarLeadingIconModifier)},
        content = {
            TopBarContentText(title)
        }
    )
}

/**
 * 顶部导航栏，左边显示返回按钮，右边可定制显示文字，中间显示标题
 * @param title 标题
 * @param onBackPressed 返回事件回调
 * @param action 右边文字
 * @param actionEnabled 右边文字是否可用
 * @param onActionPressed 右边文字点击事件
 */
@Composable
fun TopBarCommonAction(
    title: String,
    onBackPressed: () -> Unit,
    action: String,
    actionEnabled: Boolean,
    onActionPressed: () -> Unit
) {
    // The trailing text is wrapped to its own size so it stays pinned at the end and does not
    // stretch across the bar.
    BasicTopBar(
        modifier = DefaultTopBarModifier,
        leading = { TopBarLeadingAction(onBackPressed = onBackPressed, modifier = DefaultTopBarLeadingIconModifier)},
        trailing = {TopBarTrailingText(action, actionEnabled, onActionPressed, modifier = Modifier.wrapContentSize())},
        content = {
            TopBarContentText(title)
        }
    )
}

/**
 * 顶部导航栏， 只显示返回按钮
 * @param onBackPressed 返回事件回调
 */
@Composable
fun TopBarOnlyNavigation(
    onBackPressed: () -> Unit,
) {
    // Only the leading slot is given, so the bar keeps its full default height and background but
    // has no title.
    BasicTopBar(
        modifier = DefaultTopBarModifier,
        leading = { TopBarLeadingAction(onBackPressed = onBackPressed, modifier = DefaultTopBarLeadingIconModifier)}
    )
}

/**
 * 顶部导航栏， 只显示标题
 * @param title 标题
 */
@Composable
fun TopBarOnlyTitle(
    title: String,
) {
    // The back icon is omitted, so the bar cannot trigger any navigation callback.
    BasicTopBar(
        modifier = DefaultTopBarModifier,
        content = {
            TopBarContentText(title)
        }
    )
}

/**
 * 导航栏的默认高度
 */
val DefaultTopBarHeight = 60.dp
/**
 * 导航栏的默认左右内边距
 */
val DefaultTopBarHorizontalPadding = 16.dp
/**
 * 导航栏默认修饰符
 */
val DefaultTopBarModifier = Modifier
    .fillMaxWidth()
    .height(DefaultTopBarHeight)
    .background(BackgroundPrimary)
    .padding(horizontal = DefaultTopBarHorizontalPadding)
/**
 * 导航栏默认左侧按钮修饰符
 */
val DefaultTopBarLeadingIconModifier = Modifier
    .padding(end = 8.dp)
    .wrapContentSize()

@Preview
@Composable
fun TopBarPreview() {
    // Remembered state lets the preview switch between the trailing action's enabled and disabled
    // colors.
    var actionState by remember { mutableStateOf(true) }
    // Tapping the back icon flips actionState, which shows both looks of the trailing text in
    // interactive preview.
    TopBarCommonAction(title = "蜂窝流量管理", onBackPressed = { actionState = !actionState }, action = "保存", actionEnabled = actionState, onActionPressed = {})
}

@Preview
@Composable
fun TopBarPreview2() {
    // A title longer than the bar shows the single-line ellipsis truncation.
    TopBarCommon("\u6211\u768411111111111111111111111111111", {})
}

@Preview
@Composable
fun TopBarPreview3() {
    // Shows the bar with an empty content row, with only the back icon drawn at the start.
    TopBarOnlyNavigation({})
}

@Preview
@Composable
fun TopBarPreview4() {
    // The same long title without a back icon shows truncation when the title can use the full
    // width.
    TopBarOnlyTitle("\u6211\u768411111111111111111111111111111")
}
