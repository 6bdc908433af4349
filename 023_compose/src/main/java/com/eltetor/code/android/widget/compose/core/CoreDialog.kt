/*
 * Shows Compose content in a dialog and then adjusts that dialog's window. CoreDialogProperties
 * maps one-to-one onto DialogProperties. Once the window is found, the given size, gravity,
 * animation style and soft input mode are applied to it.
 */
package com.eltetor.code.android.widget.compose.core

import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.ui.window.SecureFlagPolicy

class CoreDialogProperties(
  val dismissOnBackPress: Boolean = true,
  val dismissOnClickOutside: Boolean = true,
  val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
  val usePlatformDefaultWidth: Boolean = true
)

/**
 * A Compose Dialog whose window takes the given size, gravity, window animation and soft input mode.
 */
@Composable
fun CoreDialog(
  onDismissRequest: () -> Unit,
  properties: CoreDialogProperties,
  width: Int,
  height: Int,
  gravity: Int,
  @StyleRes animStyle: Int,
  softInputMode: Int,
  content: @Composable () -> Unit
) {
  Dialog(
    onDismissRequest = onDismissRequest,
    properties = DialogProperties(
      dismissOnBackPress = properties.dismissOnBackPress,
      dismissOnClickOutside = properties.dismissOnClickOutside,
      securePolicy = properties.securePolicy,
      usePlatformDefaultWidth = properties.usePlatformDefaultWidth
    )
  ) {
    // Inside a Compose Dialog the view's parent provides the window; when it does not, the cast
    // yields null and no window setting is applied.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    // Keyed on the window alone, so changing only width, height, gravity, animStyle or
    // softInputMode does not apply them again.
    DisposableEffect(window) {
      window?.apply {
        setLayout(width, height)
        setGravity(gravity)
        setWindowAnimations(animStyle)
        setSoftInputMode(softInputMode)
      }
      onDispose { }
    }
    content()
  }
}
