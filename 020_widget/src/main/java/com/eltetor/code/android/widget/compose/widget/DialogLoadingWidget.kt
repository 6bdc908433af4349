/*
 * Shows a blocking loading dialog: a spinner or a result icon beside a message. LoadingDialog
 * reads LoadingDialogData, decides whether to show anything, and builds the icon-and-text row.
 * BasicLoadingDialog passes the back-press, outside-click, secure-flag and width settings to
 * BasicDialog and wraps the row in a Surface. BasicLoadingDialogContent draws the padded
 * background that holds the row. Visibility is kept in one remembered flag inside LoadingDialog: a
 * LOADING value forces it on, and a SUCCESS or FAILURE value turns it off 1200 ms later.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.SecureFlagPolicy
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.compose.theme.WidgetColor
import com.eltetor.code.android.widget.compose.util.LoadingDialogData
import com.eltetor.code.android.widget.compose.util.LoadingType
import kotlinx.coroutines.delay

/**
 * Only onDismiss and the four window flags go to BasicDialog, passed by position; shape,
 * contentColor and backgroundColor style the inner row instead.
 */
@Composable
fun BasicLoadingDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    shape: Shape? = RoundedCornerShape(20.dp),
    contentColor:Color = WidgetColor.white,
    backgroundColor: Color = WidgetColor.black,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) = BasicDialog(
    onDismiss,
    dismissOnBackPress,
    dismissOnClickOutside,
    securePolicy,
    usePlatformDefaultWidth
) {
    // The Surface paints WidgetColor.black20 over whatever area the caller's modifier gives it;
    // LoadingDialog passes fillMaxSize, so the tint fills all the space it is given.
    Surface(
        modifier = modifier,
        color = WidgetColor.black20,
        contentColor = contentColor,
    ) { BasicLoadingDialogContent(shape, backgroundColor, content) }
}

@Composable
fun LoadingDialog(data: LoadingDialogData) {
    // The flag is remembered so the timed hide below lasts across recompositions, and it starts
    // true so the first data appears at once.
    var showState by remember { mutableStateOf(value = true) }
    if (data.loadingType == LoadingType.LOADING) {
        // Setting the flag on every LOADING recomposition reopens a dialog that an earlier SUCCESS
        // or FAILURE closed.
        showState = true
    }
    // NONE never shows anything, whatever the flag holds.
    if (showState && data.loadingType != LoadingType.NONE) {
        // Swallow touches so nothing behind the dialog reacts while it is shown
        val clickable = Modifier
            .clickable(
                indication = null,
                onClick = {},
                interactionSource = remember { MutableInteractionSource() }
            ).fillMaxSize()
            .topDialogModifier()
        // The dismiss callback does nothing, and back press and outside taps are disabled, so only
        // a change of data.loadingType can close the dialog.
        BasicLoadingDialog(
            modifier = clickable.clickable(
                indication = null,
                onClick = {},
                interactionSource = remember { MutableInteractionSource() }
            ),
            onDismiss = {},
            shape = RoundedCornerShape(20.dp),
            contentColor = WidgetColor.white,
            backgroundColor = WidgetColor.black,
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            securePolicy = SecureFlagPolicy.Inherit,
            usePlatformDefaultWidth = false,
        ) {
            Box(
                modifier = Modifier.wrapContentSize(align = Alignment.Center),
            ) {
                if (data.loadingType == LoadingType.LOADING) {
                    // One turn every 1200 ms, with linear easing and a restart at 0, gives a
                    // steady spin with no pause at the wrap-around.
                    val transition = rememberInfiniteTransition()
                    val degrees: Float by transition.animateFloat(
                        initialValue = 0f,
                        targetValue = 360f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(1200, easing = LinearEasing),
                            repeatMode = RepeatMode.Restart
                        )
                    )
                    Image(
                        bitmap = ImageBitmap.imageResource(R.drawable.cc_widget_dialog_loading),
                        contentDescription = data.message,
                        modifier = Modifier
                            .size(20.dp)
                            .rotate(degrees),
                    )
                } else {
                    // Result types supply their own drawable through loadingType.id; this icon is
                    // 27 dp, against 20 dp for the spinner.
                    Image(
                        bitmap = ImageBitmap.imageResource(data.loadingType.id),
                        contentDescription = data.message,
                        modifier = Modifier.size(27.dp),
                    )
                }
            }
            // Only the width matters in the row: it puts an 8 dp gap between the icon and the
            // text.
            Spacer(modifier = Modifier.height(1.dp).width(8.dp))
            // A null message shows as empty text, and a long message stops at two lines with an
            // ellipsis.
            Text(
                text = data.message ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = WidgetColor.white,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                ),
            )
        }
    }
    // Because key1 = true never changes, the timer starts once each time this branch enters
    // composition. Switching between SUCCESS and FAILURE does not restart it, while moving to
    // LOADING cancels it. Example: SUCCESS at 0 ms hides the dialog at 1200 ms, but LOADING
    // arriving at 500 ms cancels the timer and keeps the dialog open.
    if (data.loadingType == LoadingType.SUCCESS ||  data.loadingType == LoadingType.FAILURE) {
        // Result dialogs close themselves after a short delay
        LaunchedEffect(key1 = true) {
            delay(1200)
            showState = false
        }
    }
}

/**
 * 加载框内容：圆角背景上的一行
 */
@Composable
fun BasicLoadingDialogContent(
    shape: Shape?,
    backgroundColor: Color,
    content: @Composable RowScope.() -> Unit,
) {
    // With a null shape the clip is skipped and the background stays rectangular. Padding comes
    // after background, so the 24 by 16 dp inset lies inside the colored area.
    Row(
        modifier = Modifier.wrapContentSize().let { if (shape != null) it.clip(shape) else it }
            .background(backgroundColor).padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
