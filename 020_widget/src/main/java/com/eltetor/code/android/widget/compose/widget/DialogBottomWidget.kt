/*
 * Builds a bottom-anchored dialog sheet from a list of composable rows, with ready-made title,
 * action and cancel rows and a preview. BottomDialog is the entry point: it wraps
 * BasicBottomDialog in AnimatedVisibility, so the sheet slides up and fades in when show turns
 * true, and slides down and fades out when it turns false. BasicBottomDialog forwards the dismiss
 * flags to BasicDialog and stacks each contents entry in a Column on a Surface with top-only
 * rounded corners. The row composables are meant to go inside contents, and the two top-level
 * modifiers give their default padding and 48 dp row height.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.SecureFlagPolicy

import com.eltetor.code.android.widget.compose.theme.WidgetColor
import com.eltetor.code.android.widget.compose.util.log

/**底部对话框titile默认修饰*/
val DefaultBottomDialogTitleModifier =
    Modifier.padding(16.dp, 24.dp, 16.dp, 16.dp).wrapContentSize(Alignment.Center)

/**底部对话框actionItem默认修饰*/
val DefaultBottomDialogActionModifier = Modifier.fillMaxWidth().height(48.dp)

/**
 * 底部BasicDialog
 * @param onDismiss Function0<Unit> 关闭回到
 * @param modifier Modifier 修饰符
 * @param shape Shape 形状
 * @param contentColor Color 文本颜色
 * @param backgroundColor Color 背景颜色
 * @param dismissOnBackPress Boolean 触发返回按钮关闭
 * @param dismissOnClickOutside Boolean 外部点击处理
 * @param securePolicy SecureFlagPolicy 安全策略
 * @param usePlatformDefaultWidth Boolean 是否使用平台默认宽度
 * @param contents List<@Composable ColumnScope.() -> Unit> 内容
 */
@Composable
fun BasicBottomDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(32.dp, 32.dp, 0.dp, 0.dp),
    contentColor: Color = WidgetColor.white,
    backgroundColor: Color = WidgetColor.c47474d,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = false,//底部样式是动画出现和文案固定 宽度固定撑满
    contents: List<@Composable ColumnScope.() -> Unit>,
) {
    // The dismissal, secure-flag and width arguments are passed to BasicDialog unchanged; only the
    // Surface below takes the shape, colors and modifier.
    BasicDialog(
        onDismiss = onDismiss,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = securePolicy,
        usePlatformDefaultWidth = usePlatformDefaultWidth,
    ) {
        // Surface supplies contentColor to its children, so any Text in the rows that sets no
        // color of its own uses it; the default title and action styles set explicit colors and so
        // override it.
        Surface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
        ) {
            Column {
                // Rows are drawn in list order from top to bottom; an empty list yields a Surface
                // holding an empty Column.
                contents.forEach { it() }
            }
        }
    }
}

/**
 * 底部弹窗标题
 * @param title String 标题
 * @param modifier Modifier
 * @param titleStyle TextStyle 样式
 */
@Composable
fun BottomDialogTitle(
    title: String,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = TextStyle(
        color = WidgetColor.white60,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
) {
    // With the default modifier the text wraps its content, so textAlign = Center only places
    // lines within a multi-line title; DefaultBottomDialogTitleModifier is what centers the whole
    // block.
    Text(
        text = title,
        modifier = modifier,
        style = titleStyle
    )
}

/**
 * 底部弹窗操作项
 * @param label String
 * @param onClick Function0<Unit>
 * @param modifier Modifier
 * @param labelStyle TextStyle
 * @param divider Compose<Unit>?
 */
@Composable
fun BottomDialogAction(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    labelStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    ),
    divider: @Composable (() -> Unit)? = {
        Box(Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(WidgetColor.ctnclr))
    },
    drawBehind: (DrawScope.() -> Unit)? = null,
) {
    // The drawBehind modifier is always installed but paints nothing when the parameter is null,
    // so callers can draw under the row without changing its layout.
    Column(
        modifier = modifier.drawBehind { drawBehind?.invoke(this) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The default divider is a 0.5 dp line above the label, separating this row from the one
        // before it; pass null to leave it out.
        divider?.invoke()
        // With DefaultBottomDialogActionModifier the Column is 48 dp tall, and Arrangement.Center
        // centers the divider and button together vertically; the button is as wide as its label
        // and centered horizontally. The zero-radius shape keeps the pressed state rectangular.
        TextButton(
            onClick = onClick,
            shape = RoundedCornerShape(0.dp),
        ) {
            Text(text = label, style = labelStyle)
        }
    }
}

/**
 * 底部弹窗取消操作项
 * @param label String
 * @param onClick Function0<Unit>
 * @param modifier Modifier
 * @param labelStyle TextStyle
 * @param divider Compose<Unit>?
 */
@Composable
fun BottomDialogCancelAction(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    labelStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
    divider: @Composable (() -> Unit)? = {
        Divider(thickness = 8.dp, color = WidgetColor.c4c4c4c)
    },
    drawBehind: (DrawScope.() -> Unit)? = null,
) {
    // Same layout as BottomDialogAction; only the defaults differ, with normal weight and an 8 dp
    // band divider that sets the cancel row apart from the actions above it.
    Column(
        modifier = modifier.drawBehind { drawBehind?.invoke(this) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        divider?.invoke()
        TextButton(
            onClick = onClick,
            shape = RoundedCornerShape(0.dp),
        ) {
            Text(text = label, style = labelStyle)
        }
    }
}

/**
 * 底部弹窗
 * @param show Boolean 是否显示
 * @param onDismiss Function0<Unit> 对话框回调
 * @param shape Shape 形状
 * @param contentColor Color 文本颜色
 * @param backgroundColor Color 背景颜色
 * @param dismissOnBackPress Boolean
 * @param dismissOnClickOutside Boolean
 * @param securePolicy SecureFlagPolicy
 * @param usePlatformDefaultWidth Boolean
 * @param contents List<@Composable ColumnScope.() -> Unit>
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun BottomDialog(
    show: Boolean,
    onDismiss: () -> Unit = { },
    shape: Shape = RoundedCornerShape(32.dp, 32.dp, 0.dp, 0.dp),
    contentColor: Color = WidgetColor.white,
    backgroundColor: Color = WidgetColor.c47474d,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = false,//底部样式是动画出现和文案固定 宽度固定撑满
    contents: List<@Composable ColumnScope.() -> Unit>,
) {
    //导航栏高度
    val navigationBarHeight = getNavigationBarHeight()
    // When show goes from true to false, the content stays composed until the exit animation
    // finishes and is then removed.
    AnimatedVisibility(
        visible = show,
    ) {
        // 处理点击外面区域关闭
        val bottomInteractionSource = remember { MutableInteractionSource() }
        // The first clickable calls onDismiss only when dismissOnClickOutside is true, and
        // indication = null suppresses the ripple. The slide offset is the measured sheet height
        // plus navigationBarHeight: for example, 400 + 48 gives IntOffset(0, 448), so the sheet
        // starts and ends fully below its resting place, including the navigation bar area. The
        // fades last 180 ms against the 200 ms slide, so they finish slightly earlier.
        val modifierBottomContentsDialog = Modifier
            .clickable(
                interactionSource = bottomInteractionSource,
                indication = null,
                onClick = {
                    if (dismissOnClickOutside) onDismiss()
                }
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .bottomDialogModifier()
            .animateEnterExit(
                exit = slideOut(
                    tween(200),
                    targetOffset = { IntOffset(0, it.height + navigationBarHeight) },
                ).plus(fadeOut(animationSpec = tween(180))),
                enter = slideIn(
                    animationSpec = tween(200),
                    initialOffset = { IntOffset(0, it.height + navigationBarHeight) }
                ).plus(fadeIn(animationSpec = tween(180))),
            )
        // 处理点击内部事件，如不处理，会穿透
        val modifierInteractionSource = remember { MutableInteractionSource() }
        // The extra clickable has an empty handler and no indication, and it is appended after
        // modifierBottomContentsDialog, so it sits inside the first one on the same Surface.
        // onDismiss is also handed to BasicDialog together with the dismiss flags.
        BasicBottomDialog(
            onDismiss = onDismiss,
            modifier = modifierBottomContentsDialog
                .clickable(
                    interactionSource = modifierInteractionSource,
                    indication = null,
                    onClick = { }
                ),
            shape = shape,
            contentColor = contentColor,
            backgroundColor = backgroundColor,
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = usePlatformDefaultWidth,
            contents = contents,
        )
    }
}

/**
 * 预览
 */
@Preview(showSystemUi = true)
@Composable
fun BottomDialogPreview() {
    // showState drives the dialog, and remember keeps it across recompositions of the preview.
    var showState by remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tapping the label toggles showState, which shows or hides the sheet.
        Text("BottomDialogPreview", Modifier.clickable {
            showState = !showState
        })
        // onDismiss logs a message and sets showState to false, which starts the exit animation.
        BottomDialog(
            show = showState,
            onDismiss = {
                log("BottomDialogPreview onDismiss")
                showState = false
            },
            contents = listOf(
                {
                    // The rows are a title, one action and the cancel row, in that order; they
                    // appear in the sheet in the same order.
                    BottomDialogTitle(
                        "根据第三方软件的要求，此版本暂不支持微信接收和分享",
                        modifier = DefaultBottomDialogTitleModifier
                    )
                },
                {
                    // Tapping the action only clears showState, which closes the sheet through the
                    // exit animation without calling onDismiss.
                    BottomDialogAction(
                        "恢复出厂设置",
                        onClick = { showState = false },
                        modifier = DefaultBottomDialogActionModifier
                    )
                },
                {
                    // The cancel row closes the sheet the same way, and its 8 dp divider separates
                    // it from the action above.
                    BottomDialogCancelAction(
                        "取消",
                        onClick = { showState = false },
                        modifier = DefaultBottomDialogActionModifier
                    )
                },
            )
        )
    }
}
