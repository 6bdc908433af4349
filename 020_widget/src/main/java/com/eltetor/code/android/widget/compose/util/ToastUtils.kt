/*
 * Builds Compose toast content as extension functions on View and hands it to animateToast or
 * stillToast, along with the caller's duration, provider, shape and background colour. Only toast
 * passes enter and exit transitions and lets the caller choose the alignment; the other three
 * always pass Alignment.TopCenter to stillToast. Each function lays out one Text, in the icon
 * variants preceded by an image inside a Row. All four share the same defaults: white 16sp text,
 * at most two lines ending in an ellipsis, a 20dp rounded black background and a duration of 1200.
 */
package com.eltetor.code.android.widget.compose.util

import android.view.View
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.compose.core.ModalWidgetProvider
import com.eltetor.code.android.widget.compose.core.DefaultModalWidgetProvider
import com.eltetor.code.android.widget.compose.theme.WidgetColor
import com.eltetor.code.android.widget.compose.widget.animateToast
import com.eltetor.code.android.widget.compose.widget.stillToast

/**
 * Toast Tips
 */
fun View.toast(
    text: String,
    textStyle: TextStyle = TextStyle(color = WidgetColor.white, fontSize = 16.sp, fontWeight = FontWeight.Normal),
    maxLines: Int = 2,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    duration: Long = 1200,
    alignment: Alignment = Alignment.BottomCenter,
    modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
    shape: Shape = RoundedCornerShape(20.dp),
    backgroundColor: Color = WidgetColor.black,
    exit: ExitTransition = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
    enter: EnterTransition = slideInVertically(initialOffsetY = { it }) + fadeIn(),
) {
    // By default the enter transition starts the content one full height below its place, because
    // initialOffsetY returns the height it receives, and fades it in. The exit moves it down by
    // that same height while fading out, so at BottomCenter the toast rises in and sinks away. The
    // Text gets 36dp of padding at the sides and 12dp above and below.
    animateToast(
        duration = duration,
        alignment = alignment,
        modalWidgetProvider = modalWidgetProvider,
        shape = shape,
        backgroundColor = backgroundColor,
        exit = exit,
        enter = enter,
        content = {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 36.dp, vertical = 12.dp),
                overflow = overflow,
                maxLines = maxLines,
                style = textStyle,
            )
        },
    )
}

/**
 * Toast shown at the top without animation.
 */
fun View.toastTop(
    text: String,
    textStyle: TextStyle = TextStyle(color = WidgetColor.white, fontSize = 16.sp, fontWeight = FontWeight.Normal),
    maxLines: Int = 2,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    duration: Long = 1200L,
    modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
    shape: Shape = RoundedCornerShape(20.dp),
    backgroundColor: Color = WidgetColor.black,
) {
    // No transitions are passed, and the alignment is fixed to TopCenter, so the alignment
    // parameter of toast has no counterpart here.
    stillToast(
        duration = duration,
        alignment = Alignment.TopCenter,
        modalWidgetProvider = modalWidgetProvider,
        shape = shape,
        backgroundColor = backgroundColor,
        content = {
            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This padding adds to the Row's own, so the text ends up with 12 plus 12, or
                // 24dp, above and below. That is twice the vertical gap that toast gives.
                Text(
                    text = text,
                    modifier = Modifier.padding(horizontal = 36.dp, vertical = 12.dp),
                    overflow = overflow,
                    maxLines = maxLines,
                    style = textStyle,
                )
            }
        }
    )
}

/**
 * Shows a fixed success icon to the left of the text at the top centre. Apart from the image
 * resource and its description, the layout matches toastWarning line for line.
 */
fun View.toastSuccess(
    text: String,
    textStyle: TextStyle = TextStyle(color = WidgetColor.white, fontSize = 16.sp, fontWeight = FontWeight.Normal),
    maxLines: Int = 2,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    duration: Long = 1200,
    modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
    shape: Shape = RoundedCornerShape(20.dp),
    backgroundColor: Color = WidgetColor.black,
) {
    stillToast(
        duration = duration,
        alignment = Alignment.TopCenter,
        modalWidgetProvider = modalWidgetProvider,
        shape = shape,
        backgroundColor = backgroundColor,
        content = {
            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 36dp start padding sits on the icon rather than on the text. Read left to
                // right, the content is 36dp, icon, 8dp gap, text, 36dp.
                Image(
                    bitmap = ImageBitmap.imageResource(id = R.drawable.cc_widget_toast_success),
                    contentDescription = "成功吐司提示",
                    modifier = Modifier
                        .padding(start = 36.dp)
                        .wrapContentSize(),
                )
                // Keeps the icon and the text apart; without it the text would touch the image.
                Spacer(modifier = Modifier.width(8.dp))
                // Only end padding is needed here because the icon already carries the start
                // inset. maxLines and overflow limit the text alone, while the icon keeps its own
                // size through wrapContentSize.
                Text(
                    text = text,
                    modifier = Modifier.padding(end = 36.dp),
                    overflow = overflow,
                    maxLines = maxLines,
                    style = textStyle,
                )
            }
        },
    )
}

/**
 * Same layout as toastSuccess, but shows the cc_widget_toast_failure image with its own fixed
 * description. Neither description includes the text argument.
 */
fun View.toastWarning(
    text: String,
    textStyle: TextStyle = TextStyle(color = WidgetColor.white, fontSize = 16.sp, fontWeight = FontWeight.Normal),
    maxLines: Int = 2,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    duration: Long = 1200,
    modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
    shape: Shape = RoundedCornerShape(20.dp),
    backgroundColor: Color = WidgetColor.black,
) {
    // Like the other icon variant, this hands stillToast no transitions, and alignment is not a
    // parameter.
    stillToast(
        duration = duration,
        alignment = Alignment.TopCenter,
        modalWidgetProvider = modalWidgetProvider,
        shape = shape,
        backgroundColor = backgroundColor,
        content = {
            Row(
                modifier = Modifier.padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon and the text carry no vertical padding of their own. The only vertical
                // gap is the Row's 12dp, half of what toastTop gives its text.
                Image(
                    bitmap = ImageBitmap.imageResource(id = R.drawable.cc_widget_toast_failure),
                    contentDescription = "失败吐司提示",
                    modifier = Modifier
                        .padding(start = 36.dp)
                        .wrapContentSize(),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The caller's textStyle, maxLines and overflow are applied here unchanged, the
                // same as in the other three functions.
                Text(
                    text = text,
                    modifier = Modifier.padding(end = 36.dp),
                    overflow = overflow,
                    maxLines = maxLines,
                    style = textStyle,
                )
            }
        },
    )
}
