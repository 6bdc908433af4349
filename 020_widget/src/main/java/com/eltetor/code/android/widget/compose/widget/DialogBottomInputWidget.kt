/*
 * Builds a bottom-anchored input dialog for Compose. BottomInputDialog wraps everything in
 * AnimatedVisibility, sets up the click handling that dismisses the dialog on outside taps, and
 * hands off to BasicBottomInputDialog. That function opens a BasicLegacyDialog and draws each
 * content lambda in order inside a single Surface and Column. BottomInputDialogTitle and
 * BottomInputDialogErrorTip are meant to be used as entries in that content list. The preview
 * shows how to connect them: the caller owns the visibility, input value and validity states, and
 * the title button, the field and the tip all read those states.
 */
package com.eltetor.code.android.widget.compose.widget

import android.view.Gravity
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.SecureFlagPolicy
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.compose.theme.WidgetColor
import com.eltetor.code.android.widget.compose.util.log

// BottomInputDialogTitle 的默认 Modifier
val DefaultBottomInputDialogTitleModifier = Modifier
    .padding(top = 12.dp)
    .then(Modifier.fillMaxWidth().height(44.dp).padding(horizontal = 16.dp))

/**
 * The dialog window uses MATCH_PARENT width and WRAP_CONTENT height, with gravity BOTTOM or
 * CENTER_HORIZONTAL. The caller's modifier goes only on the Surface, so click handling and sizing
 * from BottomInputDialog apply to the visible sheet.
 */
@Composable
fun BasicBottomInputDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
    contentColor: Color = WidgetColor.white,
    backgroundColor: Color = WidgetColor.c47474d,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = false,
    contents: List<@Composable ColumnScope.() -> Unit>
) {
    BasicLegacyDialog(
        onDismiss,
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
        R.style.DialogBottomToTopDuration200Anim,
        16,
        dismissOnBackPress,
        dismissOnClickOutside,
        securePolicy,
        usePlatformDefaultWidth
    ) {
        Surface(
            modifier = modifier,
            shape = shape,
            color = backgroundColor,
            contentColor = contentColor
        ) {
            Column {
                // Each lambda runs with ColumnScope as its receiver, so list order is the
                // top-to-bottom order on screen. An empty list still shows an empty Surface.
                contents.forEach { content -> content() }
            }
        }
    }
}

/**
 * Lays out a header bar with the negative label at the start, the title centred, and the positive
 * label at the end. The outer modifier decides the bar's size.
 * DefaultBottomInputDialogTitleModifier gives a 44dp-high strip with 16dp side padding.
 */
@Composable
fun BottomInputDialogTitle(
    title: String,
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    ),
    positiveLabel: String,
    positiveStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    ),
    positiveEnabled: Boolean = false,
    onPositiveClick: () -> Unit = {},
    negativeLabel: String,
    negativeStyle: TextStyle = TextStyle(
        color = WidgetColor.white,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    ),
    negativeEnabled: Boolean = true,
    onNegativeClick: () -> Unit = {},
) {
    Box(modifier = modifier) {
        Box(
            modifier = Modifier.wrapContentSize().align(Alignment.CenterStart),
            contentAlignment = Alignment.Center
        ) {
            // A disabled label gets no clickable modifier, so taps on it do nothing. The explicit
            // color argument takes precedence over the style's color, so the label is drawn in
            // white30 even if negativeStyle sets another color.
            if (negativeEnabled) {
                Text(
                    text = negativeLabel,
                    modifier = Modifier.wrapContentSize().clickable(onClick = onNegativeClick),
                    style = negativeStyle
                )
            } else {
                Text(
                    text = negativeLabel,
                    modifier = Modifier.wrapContentSize(),
                    color = WidgetColor.white30,
                    style = negativeStyle
                )
            }
        }

        // The Row fills the whole Box, so the title stays centred whatever width the two side
        // labels have. The Row is not clickable, so taps pass through it to the labels.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                style = titleStyle
            )
        }

        Box(
            modifier = Modifier.wrapContentSize().align(Alignment.CenterEnd),
            contentAlignment = Alignment.Center
        ) {
            // Works the same way as the negative side. The default positiveEnabled is false, so
            // callers must pass a validity flag or the confirm label stays greyed out.
            if (positiveEnabled) {
                Text(
                    text = positiveLabel,
                    modifier = Modifier.wrapContentSize().clickable(onClick = onPositiveClick),
                    style = positiveStyle
                )
            } else {
                Text(
                    text = positiveLabel,
                    modifier = Modifier.wrapContentSize(),
                    color = WidgetColor.white30,
                    style = positiveStyle
                )
            }
        }
    }
}

/**
 * When show is false nothing is emitted and the tip takes no space. A caller who needs a stable
 * layout must reserve the height itself, as the preview does with a fixed 32dp Column.
 */
@Composable
fun BottomInputDialogErrorTip(
    show: Boolean,
    label: String,
    labelStyle: TextStyle = TextStyle(
        color = WidgetColor.cff4700,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal
    )
) {
    if (show) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
            style = labelStyle
        )
    }
}

@Composable
fun BottomInputDialog(
    show: Boolean,
    onDismiss: () -> Unit = {},
    shape: Shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
    contentColor: Color = WidgetColor.white,
    backgroundColor: Color = WidgetColor.c47474d,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = false,
    contents: List<@Composable ColumnScope.() -> Unit>
) {
    // The dialog call is composed only while show is true or the exit animation is still running.
    // Setting show to false is therefore the way to close it.
    AnimatedVisibility(visible = show) {
        val outsideDismissInteractionSource = remember { MutableInteractionSource() }
        // Keyed on both inputs, so a new onDismiss or a new dismissOnClickOutside value rebuilds
        // the handler. Otherwise an outdated callback would stay captured.
        val outsideDismissClick = remember(dismissOnClickOutside, onDismiss) {
            {
                if (dismissOnClickOutside) {
                    onDismiss()
                }
            }
        }
        // The clickable sits before fillMaxWidth().wrapContentSize(), so it covers the full-width
        // box around the centred, narrower content. A tap beside the content lands only on this
        // handler. It calls onDismiss only when dismissOnClickOutside is true.
        val outsideDismissModifier = Modifier
            .clickable(
                interactionSource = outsideDismissInteractionSource,
                indication = null,
                onClick = outsideDismissClick
            )
            .then(Modifier.fillMaxWidth().wrapContentSize())
        // Swallows clicks on the dialog body so they don't reach the outside-dismiss handler
        val dismissInteractionSource = remember { MutableInteractionSource() }
        val dismissModifier = Modifier.clickable(
            interactionSource = dismissInteractionSource,
            indication = null,
            onClick = {}
        )
        // The order of the two modifiers matters. dismissModifier comes later in the chain, so it
        // sits inside the wrapped content and gets pointer events before the outer handler. Taps
        // on the sheet itself are consumed and never dismiss it.
        BasicBottomInputDialog(
            onDismiss = onDismiss,
            modifier = outsideDismissModifier.then(dismissModifier),
            shape = shape,
            contentColor = contentColor,
            backgroundColor = backgroundColor,
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = usePlatformDefaultWidth,
            contents = contents
        )
    }
}

/*
 * 示例
 * */

@Preview(showSystemUi = true)
@Composable
fun BottomInputDialogPreview() {
    val showState = remember { mutableStateOf(false) }
    val inputValueState = remember { mutableStateOf("700") }
    // Accepts only integer strings from 1 to 3000. For example, "700" gives true, while "0",
    // "3001" and "abc" (toIntOrNull returns null) give false.
    val checkInputValue: (String) -> Boolean = { value ->
        value.toIntOrNull()?.let { it in 1..3000 } ?: false
    }
    // Validity is computed from the starting value "700", so the confirm label is enabled when the
    // dialog first opens.
    val inputCheckState = remember { mutableStateOf(checkInputValue(inputValueState.value)) }
    log("BottomInputDialog inputValueState ${inputValueState.value}")
    log("BottomInputDialog inputCheckState ${inputCheckState.value}")
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        // Tapping this line flips showState, which opens or closes the dialog.
        Text(
            text = "BottomInputDialog",
            modifier = Modifier.height(56.dp).clickable(onClick = remember(showState) {
                { showState.value = !showState.value }
            }),
            color = WidgetColor.white
        )
        // The list order sets the sheet layout: the header bar, then the input field, then the
        // error tip row.
        val contents = listOf<@Composable ColumnScope.() -> Unit>(
            {
                // The confirm label is enabled only while the input passes checkInputValue. Both
                // labels only log and hide the dialog.
                BottomInputDialogTitle(
                    title = "上传速率限制",
                    modifier = DefaultBottomInputDialogTitleModifier,
                    positiveLabel = "确定",
                    positiveEnabled = inputCheckState.value,
                    onPositiveClick = remember(showState) {
                        {
                            log("BottomInputDialog onPositiveClick")
                            showState.value = false
                        }
                    },
                    negativeLabel = "取消",
                    onNegativeClick = remember(showState) {
                        {
                            log("BottomInputDialog onNegativeClick")
                            showState.value = false
                        }
                    }
                )
            },
            {
                InputTextFieldUnitClear(
                    inputValue = inputValueState.value,
                    contentUnit = "Mbps",
                    errorText = "请输入1～3000之间的整数",
                    onValueChange = remember(inputValueState, inputCheckState, checkInputValue) {
                        { value: String ->
                            inputValueState.value = value
                            // The value and its validity are written together in one callback. The
                            // confirm label and the error tip are driven by the same flag, so they
                            // never disagree.
                            inputCheckState.value = checkInputValue(value)
                        }
                    },
                )
            },
            {
                // The fixed 32dp height keeps the sheet the same size when the tip appears or
                // disappears.
                Column(
                    modifier = Modifier.fillMaxWidth().height(32.dp).padding(horizontal = 14.dp),
                ) {
                    BottomInputDialogErrorTip(
                        show = !inputCheckState.value,
                        label = "请输入1～3000之间的整数"
                    )
                }
            }
        )
        // Back presses and outside taps end up here. The handler just clears showState, and
        // AnimatedVisibility then plays the exit animation.
        BottomInputDialog(
            show = showState.value,
            onDismiss = remember(showState) {
                {
                    log("BottomInputDialog onDismiss")
                    showState.value = false
                }
            },
            contents = contents
        )
    }
}
