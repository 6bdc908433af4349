/*
 * For a given view, supplies the container a modal is added to and its back dispatcher.
 */
package com.eltetor.code.android.widget.compose.core

import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedDispatcher

fun interface ModalWidgetProvider {

  fun provide(view: View): Pair<FrameLayout, OnBackPressedDispatcher>

}
