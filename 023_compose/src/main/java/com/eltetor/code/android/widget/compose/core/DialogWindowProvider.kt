/*
 * Exposes the Window of a dialog to code that needs it.
 */
package com.eltetor.code.android.widget.compose.core

import android.view.Window

internal interface DialogWindowProvider {
  val window: Window
}
