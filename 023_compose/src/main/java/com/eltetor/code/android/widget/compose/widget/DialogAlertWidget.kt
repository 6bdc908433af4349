/*
 * Builds a single-button alert dialog in Jetpack Compose at two levels. BasicAlertDialog takes
 * caller-supplied title, optional message and button slots, wraps them in a Surface with the given
 * shape and colors, and forwards the window options to BasicDialog. AlertDialogContent stacks
 * those slots in a centered column and hands onPositiveClick to the button slot. AlertDialog is
 * the string-based entry point: it builds the default title, message and button composables with
 * the shared padding modifiers, and drops the message when its text is null or empty. Visibility
 * belongs to the caller through show, so the callbacks must switch show off for the dialog to
 * leave the composition, as the preview does.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.SecureFlagPolicy

import com.eltetor.code.android.widget.compose.theme.WidgetColor

/**
 *  默认弹框盒子大小
 */
val DefaultAlertDialogModifier = Modifier
    .width(296.dp)
    .wrapContentHeight()

/**
 *  默认标题大小
 */
val DefaultAlertDialogTitleModifier = Modifier
    .padding(
        start = 16.dp,
        end = 16.dp,
        top = 24.dp,
        bottom = 0.dp
    )
    .wrapContentSize()

/**
 *  默认消息大小
 */
val DefaultAlertDialogMessageModifier = Modifier
    .padding(
        start = 16.dp,
        end = 16.dp,
        top = 12.dp,
        bottom = 0.dp
    )
    .wrapContentSize()

/**
 *  默认按钮大小
 */
val DefaultAlertDialogButtonModifier = Modifier
    .padding(horizontal = 16.dp, vertical = 24.dp)
    .fillMaxWidth()
    .height(40.dp)

/**
 * 基本提示弹框（自定义部件）
 * 提供： 标题，消息（可选），单按钮。
 * 可自定义背景颜色，自定义背景圆角，自定义内容颜色。
 */
@Composable
fun BasicAlertDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onPositiveClick: () -> Unit,

    //标题 TODO 弹框假设需要设置标题
    title: @Composable () -> Unit,

    //按钮 TODO 弹框假设需要设置按钮
    button: @Composable (onClick: () -> Unit) -> Unit,

    //消息 TODO 弹框假设需要设置消息（可选）
    message: @Composable (() -> Unit)? = null,

    //圆角
    shape: Shape = RoundedCornerShape(12.dp),
    //内容颜色
    contentColor: Color = WidgetColor.white,
    //背景颜色
    backgroundColor: Color = WidgetColor.c47474d,

    //配置项
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = false,
) {
    // TODO 基本弹框
    BasicDialog(
        onDismiss = onDismiss,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = securePolicy,
        usePlatformDefaultWidth = usePlatformDefaultWidth,
    ) {
        //TODO 背景盒子
        Surface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
        ) {
            //TODO 弹框内容
            AlertDialogContent(
                title,//标题
                message,//消息
                button,//按钮
                onPositiveClick,//事件
            )
        }
    }
}

/**
 * 弹框标题
 */
@Composable
fun AlertDialogTitle(
    title: String,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    ),
) {
    // The default style is the same as AlertDialog's titleStyle default, so both entry points look
    // alike. AlertDialog passes DefaultAlertDialogTitleModifier here, which gives 16dp side
    // padding and 24dp top padding.
    Text(
        text = title,
        modifier = modifier,
        style = titleStyle
    )
}

/**
 * 提示消息
 */
@Composable
fun AlertDialogMessage(
    message: String,
    modifier: Modifier = Modifier,

    messageStyle: TextStyle = TextStyle(
        color = WidgetColor.white60,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    ),
) {
    // AlertDialog passes DefaultAlertDialogMessageModifier, which gives 12dp top padding. The
    // message therefore sits 12dp below the title, not the 24dp the title keeps from the top edge.
    Text(
        text = message,
        modifier = modifier,
        style = messageStyle
    )
}

/**
 * 提示按钮
 */
@Composable
fun AlertDialogButton(
    label: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,

    //圆角
    shape: Shape = RoundedCornerShape(32.dp),
) {
    // Drawing is delegated entirely to ButtonCapsuleOrange. When AlertDialog builds this button,
    // onClick is the lambda that AlertDialogContent passes into the button slot, which is
    // onPositiveClick. With DefaultAlertDialogButtonModifier the button fills the width and is
    // 40dp tall, with 24dp above and below.
    ButtonCapsuleOrange(
        modifier = modifier,
        onClick = onClick,
        label = label,
        shape = shape
    )
}

/**
 * 提示弹框 （使用默认部件）
 * 提供： 标题，消息（可选），确定按钮。
 */
@Composable
fun AlertDialog(
    show: Boolean,          //显示标记
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onPositiveClick: () -> Unit = {},


    title: String,
    titleStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    ),


    message: String?,
    messageStyle: TextStyle = TextStyle(
        color = WidgetColor.white60,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    ),


    buttonLabel: String,

    //圆角
    shape: Shape = RoundedCornerShape(12.dp),
    //内容颜色
    contentColor: Color = WidgetColor.white,
    //背景颜色
    backgroundColor: Color = WidgetColor.c47474d,

    //配置项
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = false,
) {
    // When show is false nothing is emitted, so the dialog leaves the composition. For the
    // message, null or "" both give a null slot, so AlertDialogContent draws only the title and
    // the button. A message of " " is not empty and is still shown as a blank line.
    if (show) {//TODO 当 show = true时， 显示弹框
        //TODO 消息组件
        val messageComponent: (@Composable () -> Unit)? = if (null != message && message.isNotEmpty()) {
            { AlertDialogMessage(message = message, modifier = DefaultAlertDialogMessageModifier, messageStyle = messageStyle) }
        } else null
        //TODO 弹框
        BasicAlertDialog(
            modifier = modifier,
            onDismiss = onDismiss,
            onPositiveClick = onPositiveClick,
            //TODO 标题
            title = { AlertDialogTitle(title = title, modifier = DefaultAlertDialogTitleModifier, titleStyle = titleStyle) },
            //TODO 消息
            message = messageComponent,
            //TODO 按钮
            button = { AlertDialogButton(label = buttonLabel, modifier = DefaultAlertDialogButtonModifier, onClick = it) },
            shape = shape,
            contentColor = contentColor,
            backgroundColor = backgroundColor,
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = usePlatformDefaultWidth,
        )
    }
}

/**
 * Shows the preview inside a device frame with system bars.
 */
@Preview(
    showSystemUi = true
)
@Composable
fun AlertDialogPreview() {
    // remember keeps the flag across recompositions. It starts false, so the dialog stays hidden
    // until the label below is tapped.
    var showState by remember { mutableStateOf(false) }

    // Both callbacks clear showState, so a dismiss request and a button press close the dialog the
    // same way. DefaultAlertDialogModifier fixes the surface at 296dp wide and lets its height
    // follow the content.
    AlertDialog(
        show = showState,
        modifier = DefaultAlertDialogModifier,
        onDismiss = {
            showState = false//关闭弹框
        },
        onPositiveClick = {
            showState = false//关闭弹框
        },
        title = "我是标题",
        message = "我是消息",
        buttonLabel = "主要操作"
    )
    // The label is emitted after AlertDialog in the same scope and works as the trigger for
    // opening the dialog.
    Text(
        text = "AlertDialogPreview",
        modifier = Modifier.clickable {
            // Setting the state causes a recomposition in which AlertDialog sees show = true and
            // builds the dialog.
            showState = true
        }
    )
}

/**
 * 弹框内容：标题、可选消息、按钮（点击即onPositiveClick）
 */
@Composable
fun AlertDialogContent(
    title: @Composable () -> Unit,
    message: (@Composable () -> Unit)?,
    button: @Composable (onClick: () -> Unit) -> Unit,
    onPositiveClick: () -> Unit,
) {
    // Children are centered horizontally. Their vertical order is fixed as title, then message,
    // then button.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        title()
        // A null message slot adds no element and no padding.
        message?.invoke()
        // The button slot decides when to call onPositiveClick. This composable never calls it
        // directly.
        button(onPositiveClick)
    }
}
