/*
 * Builds a confirm dialog from layered composables: ConfirmDialog checks its show flag and fills
 * the slots of BasicConfirmDialog with a styled title, an optional message and a two-button row.
 * BasicConfirmDialog passes the window options to BasicDialog. It then stacks the title, message
 * and buttons in a Column inside a Surface that carries the shape and colours. The positive and
 * negative callbacks travel down unchanged and reach the buttons slot as its two lambda arguments,
 * which ConfirmDialogButtons wires onto its negative-then-positive pair. The preview keeps
 * visibility in remembered state that a text tap sets and every dialog callback clears.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.eltetor.code.android.widget.compose.util.log

/**
 * Fixed 296dp width with height following the content; the preview passes it as the dialog
 * modifier, while ConfirmDialog itself defaults to a plain Modifier.
 */
val DefaultConfirmDialogModifier = Modifier
    .width(296.dp)
    .wrapContentHeight()

/**
 * 16dp on the sides and 24dp on top with none below, so the gap to the message comes only from the
 * message's own top padding.
 */
val DefaultConfirmDialogTitleModifier = Modifier
    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.dp)
    .wrapContentSize()

/**
 * Same side padding as the title but 12dp on top; with no bottom padding, the space before the
 * buttons comes from the 24dp padding ConfirmDialog puts on the button row.
 */
val DefaultConfirmDialogMessageModifier = Modifier
    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
    .wrapContentSize()

/**
 * Slot-based body: the caller supplies title, an optional message and a buttons lambda with
 * RowScope as receiver, so buttons can use weight; modifier styles the Surface, while the four
 * window flags go straight to BasicDialog.
 */
@Composable
fun BasicConfirmDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    title: @Composable () -> Unit,
    message: @Composable (() -> Unit)? = null,
    buttons: @Composable RowScope.(onPositiveClick: () -> Unit, onNegativeClick: () -> Unit) -> Unit,
    buttonsModifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(12.dp),
    contentColor: Color = WidgetColor.white,
    backgroundColor: Color = WidgetColor.c47474d,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = true,
) {
    BasicDialog(
        onDismiss = onDismiss,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = securePolicy,
        usePlatformDefaultWidth = usePlatformDefaultWidth,
    ) {
        // Elevation is zero and there is no border, so only backgroundColor and shape set the
        // look; ConfirmDialog's default text styles carry their own colours, so contentColor only
        // reaches content without one.
        Surface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null,
        ) {
            Column {
                title()
                // A null message slot emits nothing, so the button row sits directly under the
                // title.
                message?.invoke()
                Row(modifier = buttonsModifier) {
                    // The callbacks are passed in as arguments rather than captured by the slot,
                    // so one buttons lambda can serve whatever callbacks this dialog was given.
                    buttons(onPositiveClick, onNegativeClick)
                }
            }
        }
    }
}

@Composable
fun ConfirmDialogTitle(
    title: String,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
) {
    Text(
        text = title,
        modifier = modifier,
        style = titleStyle,
    )
}

@Composable
fun ConfirmDialogMessage(
    message: String,
    modifier: Modifier = Modifier,
    messageStyle: TextStyle = TextStyle(
        color = WidgetColor.white60,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    ),
) {
    Text(
        text = message,
        modifier = modifier,
        style = messageStyle,
    )
}

/**
 * Two equal-width capsules: each has weight(1f), and the 8dp inner paddings add up to a 16dp gap.
 * The negative button comes first, which puts it on the left in left-to-right layouts, and has a
 * transparent fill. The positive button follows with the orange capsule's own colours.
 */
@Composable
fun RowScope.ConfirmDialogButtons(
    positiveLabel: String,
    onPositiveClick: () -> Unit,
    negativeLabel: String,
    onNegativeClick: () -> Unit,
    shape: Shape = RoundedCornerShape(32.dp),
) {
    ButtonOutlineCapsuleGray(
        label = negativeLabel,
        onClick = onNegativeClick,
        modifier = Modifier
            .height(40.dp)
            .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
            .weight(1f),
        shape = shape,
        buttonColors = ButtonDefaults.buttonColors(
            containerColor = WidgetColor.transparent,
            contentColor = WidgetColor.white,
            disabledContainerColor = WidgetColor.transparent,
            disabledContentColor = WidgetColor.white,
        ),
    )
    ButtonCapsuleOrange(
        label = positiveLabel,
        onClick = onPositiveClick,
        modifier = Modifier
            .height(40.dp)
            .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            .weight(1f),
        shape = shape,
    )
}

/**
 * Nothing is composed while show is false, and show is a plain value the dialog cannot change, so
 * the caller must set it back to false from its callbacks to close the dialog.
 */
@Composable
fun ConfirmDialog(
    show: Boolean,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = { },
    onPositiveClick: () -> Unit = { },
    onNegativeClick: () -> Unit = { },
    title: String,
    titleStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    ),
    message: String?,
    messageStyle: TextStyle = TextStyle(
        color = WidgetColor.white60,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    ),
    positiveLabel: String,
    negativeLabel: String,
    shape: Shape = RoundedCornerShape(12.dp),
    contentColor: Color = WidgetColor.white,
    backgroundColor: Color = WidgetColor.c47474d,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = true,
) {
    if (show) {
        BasicConfirmDialog(
            modifier = modifier,
            onDismiss = onDismiss,
            onPositiveClick = onPositiveClick,
            onNegativeClick = onNegativeClick,
            title = {
                ConfirmDialogTitle(
                    title = title,
                    modifier = DefaultConfirmDialogTitleModifier,
                    titleStyle = titleStyle,
                )
            },
            // no message slot when the message is null or empty
            message = if (message.isNullOrEmpty()) {
                null
            } else {
                {
                    // Here message is smart-cast to a non-null String, since isNullOrEmpty
                    // returned false.
                    ConfirmDialogMessage(
                        message = message,
                        modifier = DefaultConfirmDialogMessageModifier,
                        messageStyle = messageStyle,
                    )
                }
            },
            buttons = { positiveClick, negativeClick ->
                ConfirmDialogButtons(
                    positiveLabel = positiveLabel,
                    onPositiveClick = positiveClick,
                    negativeLabel = negativeLabel,
                    onNegativeClick = negativeClick,
                )
            },
            buttonsModifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(24.dp),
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

@Preview(showSystemUi = true)
@Composable
fun ConfirmDialogPreview() {

    // Starts hidden; tapping the label below shows the dialog.
    val showState = remember { mutableStateOf(false) }

    ConfirmDialog(
        show = showState.value,
        // swallow clicks on the dialog body without a ripple
        modifier = DefaultConfirmDialogModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = { },
        ),
        onDismiss = remember(showState) {
            {
                "ConfirmDialogPreview, onDismiss".log()
                showState.value = false
            }
        },
        onPositiveClick = remember(showState) {
            {
                "ConfirmDialogPreview, onPositiveClick".log()
                showState.value = false
            }
        },
        onNegativeClick = remember(showState) {
            {
                "ConfirmDialogPreview, onNegativeClick".log()
                showState.value = false
            }
        },
        title = "我是标题",
        message = "我是消息",
        positiveLabel = "主要操作",
        negativeLabel = "辅助操作",
    )

    // Tapping this text sets showState to true, which recomposes ConfirmDialog with show on.
    Text(
        text = "ConfirmDialogPreview",
        modifier = Modifier.clickable(
            onClick = remember(showState) {
                {
                    showState.value = true
                }
            },
        ),
    )
}
