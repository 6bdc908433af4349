/*
 * Wraps Compose dialogs in two entry points. BasicDialog hands its dismiss and window flags to the
 * library Dialog through DialogProperties. BasicLegacyDialog packs the same flags into
 * CoreDialogProperties and passes them, with window width, height, gravity, animation style and
 * soft-input mode, to CoreDialog. Two layout modifiers let the dialog content take the full
 * incoming constraints and pin itself to the top or bottom edge.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.StyleRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy

import com.eltetor.code.android.widget.compose.core.CoreDialog
import com.eltetor.code.android.widget.compose.core.CoreDialogProperties
import com.eltetor.code.android.widget.compose.util.log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val DialogMode = DialogImplementationMode.OfficialDialog

/**
 * SupervisorJob keeps one failing child from cancelling its siblings, and Main.immediate runs work
 * at once when already on the main thread.
 */
val DialogScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/**
 * Leaves 24dp on the left and right edges and 96dp on the top and bottom edges.
 */
val DialogSafeArea = PaddingValues(horizontal = 24.dp, vertical = 96.dp)

@Composable
fun BasicDialog(
    onDismiss: () -> Unit,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = true,
    content: @Composable () -> Unit
){
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            securePolicy = securePolicy,
            usePlatformDefaultWidth = usePlatformDefaultWidth
        )
    ){
        content()
    }
}

@Composable
fun BasicLegacyDialog(
    onDismiss: () -> Unit,
    width: Int,
    height: Int,
    gravity: Int,
    @StyleRes animStyle: Int,
    softInputMode: Int,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
    usePlatformDefaultWidth: Boolean = true,
    content: @Composable () -> Unit
){
    // Arguments are positional, so their order must match the parameter order of
    // CoreDialogProperties and CoreDialog.
    CoreDialog(
        onDismiss,
        CoreDialogProperties(
            dismissOnBackPress,
            dismissOnClickOutside,
            securePolicy,
            usePlatformDefaultWidth
        ),
        width,
        height,
        gravity,
        animStyle,
        softInputMode
    ){
        content()
    }
}

// Takes the full incoming constraints and places the content at the top with the given zIndex
fun Modifier.topDialogModifier(zIndex: Float = 10f): Modifier = layout { measurable, constraints ->
    log("topDialogModifier, constraints detail is ${constraints.toString()}")
    log("topDialogModifier, constraints hasFixedWidth is ${constraints.hasFixedWidth}")
    log("topDialogModifier, constraints hasFixedHeight is ${constraints.hasFixedHeight}")
    log("topDialogModifier, constraints hasBoundedWidth is ${constraints.hasBoundedWidth}")
    log("topDialogModifier, constraints hasBoundedHeight is ${constraints.hasBoundedHeight}")
    // Measuring with the unchanged constraints lets the content be smaller than the area this node
    // reports.
    val placeable = measurable.measure(constraints)
    // Reports the maximum size as this node's own size, so it fills the available space. This
    // needs bounded constraints, which the hasBounded logs above show.
    layout(constraints.maxWidth, constraints.maxHeight) {
        // placeRelative mirrors x in right-to-left layouts, so narrower content sits at the right
        // edge there.
        placeable.placeRelative(0, 0, zIndex)
    }
}

// Takes the full incoming constraints and places the content at the bottom with the given zIndex
fun Modifier.bottomDialogModifier(zIndex: Float = 10f): Modifier = layout { measurable, constraints ->
    log("bottomDialogModifier, constraints detail is ${constraints.toString()}")
    log("bottomDialogModifier, constraints hasFixedWidth is ${constraints.hasFixedWidth}")
    log("bottomDialogModifier, constraints hasFixedHeight is ${constraints.hasFixedHeight}")
    log("bottomDialogModifier, constraints hasBoundedWidth is ${constraints.hasBoundedWidth}")
    log("bottomDialogModifier, constraints hasBoundedHeight is ${constraints.hasBoundedHeight}")
    val placeable = measurable.measure(constraints)
    layout(constraints.maxWidth, constraints.maxHeight) {
        // Aligns the content's bottom with the layout's bottom. For example, maxHeight 800 and
        // content height 300 give y = 500.
        placeable.placeRelative(0, constraints.maxHeight - placeable.height, zIndex)
    }
}
