/*
 * Builds full-screen Compose modals placed over a container view that a ModalWidgetProvider
 * supplies. The animateModal and stillModal extensions check that the calling view is attached,
 * then get the container and back dispatcher. They build a widget and register it in a map kept on
 * the container, which keeps one showing modal per id. CoreModalWidget owns the shared lifecycle:
 * a Compose state flag drives Content, and teardown waits for Content to call onDismissRequest.
 * Construction alone displays nothing; the caller must call show() on the returned widget.
 */
package com.eltetor.code.android.widget.compose.core

import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.eltetor.code.android.widget.compose.R
import com.eltetor.code.android.widget.compose.theme.WidgetColor

/**
 * Shared instance that both factory functions below use as their default provider.
 */
val DefaultModalWidgetProvider: ActivityModalWidgetProvider = ActivityModalWidgetProvider()

// Keeps at most one showing modal per unique id: showing a new one dismisses the previous one.
private fun handleModalWidgetQueue(hostView: View, modal: ModalWidget, uniqueId: Long) {
  // The map is stored as a tag on the container view and created with the first modal there, so
  // every modal added to the same container shares it and ids are only unique within one
  // container.
  val mgr = (hostView.getTag(R.id.tag_cc_compose_modal_widget) as? ShowingModalWidgetManager)
    ?: ShowingModalWidgetManager().apply {
      hostView.setTag(R.id.tag_cc_compose_modal_widget, this)
    }
  modal.addOnShowListener {
    // Registering the new modal returns any modal already showing under the same id, which, unless it
    // is this same modal, is then dismissed so only the newest stays.
    mgr.modalMap.put(uniqueId, it)?.takeIf { previous -> previous !== it }?.dismiss()
  }.addOnDismissListener {
    // The entry is dropped only if it still points at this modal: when a newer modal replaced it,
    // the older one's dismiss (triggered by the show listener above) must not unregister the newer
    // one.
    if (mgr.modalMap[uniqueId] == it) {
      mgr.modalMap.remove(uniqueId)
    }
  }
}

/**
 * Builds an animated modal without showing it. The default id comes from the clock, so separate
 * calls normally don't replace each other; passing the same modalUniqueId makes a new modal
 * dismiss the one already showing under that id.
 */
fun View.animateModal(
  dismissOnBackPress: Boolean,
  modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
  onClickOutSideBehavior: OnClickOutSideBehavior = OnClickOutSideBehavior.DISMISS,
  modalMaskBackgroundColor: Color = WidgetColor.black50,
  modalUniqueId: Long = SystemClock.elapsedRealtimeNanos(),
  exit: ExitTransition = fadeOut(tween(), targetAlpha = 0f),
  enter: EnterTransition = fadeIn(tween(), initialAlpha = 0f),
  content: @Composable AnimatedVisibilityScope.(ModalWidget) -> Unit,
): ModalWidget {
  // A detached view fails here, before the provider is asked for a container.
  if (!isAttachedToWindow) {
    throw RuntimeException("View is not attached to window")
  }
  val (contentView, onBackPressedDispatcher) = modalWidgetProvider.provide(this)
  return AnimateModalWidget(
    contentView = contentView,
    dismissOnBackPress = dismissOnBackPress,
    onBackPressedDispatcher = onBackPressedDispatcher,
    onClickOutSideBehavior = onClickOutSideBehavior,
    modalMaskBackgroundColor = modalMaskBackgroundColor,
    exit = exit,
    enter = enter,
    content = content
  ).also { widget ->
    handleModalWidgetQueue(contentView, widget, modalUniqueId)
  }
}

/**
 * Same flow as animateModal, but the content appears and disappears without transitions.
 */
fun View.stillModal(
  dismissOnBackPress: Boolean,
  modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
  onClickOutSideBehavior: OnClickOutSideBehavior = OnClickOutSideBehavior.DISMISS,
  modalMaskBackgroundColor: Color = WidgetColor.black50,
  modalUniqueId: Long = SystemClock.elapsedRealtimeNanos(),
  content: @Composable (ModalWidget) -> Unit,
): ModalWidget {
  if (!isAttachedToWindow) {
    throw RuntimeException("View is not attached to window")
  }
  val (contentView, onBackPressedDispatcher) = modalWidgetProvider.provide(this)
  return StillModalWidget(
    contentView = contentView,
    dismissOnBackPress = dismissOnBackPress,
    onBackPressedDispatcher = onBackPressedDispatcher,
    onClickOutSideBehavior = onClickOutSideBehavior,
    modalMaskBackgroundColor = modalMaskBackgroundColor,
    content = content
  ).also {
    handleModalWidgetQueue(contentView, it, modalUniqueId)
  }
}

class StillModalWidget(
  contentView: FrameLayout,
  dismissOnBackPress: Boolean,
  onBackPressedDispatcher: OnBackPressedDispatcher,
  private val onClickOutSideBehavior: OnClickOutSideBehavior,
  private val modalMaskBackgroundColor: Color,
  private val content: @Composable (ModalWidget) -> Unit
) : CoreModalWidget(contentView, dismissOnBackPress, onBackPressedDispatcher) {

  @Composable
  override fun Content(visible: Boolean, onDismissRequest: () -> Unit) {
    // When visible turns false, this whole branch leaves composition at once, with no exit
    // animation.
    if (visible) {
      Box(
        modifier = Modifier
          .fillMaxSize()
          .background(modalMaskBackgroundColor)
          .let {
            // PENETRATE attaches no click handler, so the mask does not take taps. NONE keeps a
            // disabled clickable, so taps do nothing. DISMISS hides the modal on a tap.
            if (onClickOutSideBehavior == OnClickOutSideBehavior.PENETRATE) it
            else it.clickable(
              interactionSource = remember { MutableInteractionSource() },
              indication = null,
              enabled = onClickOutSideBehavior == OnClickOutSideBehavior.DISMISS,
              onClick = { dismiss() }
            )
          }
      )
      // Receives this widget so the content can dismiss itself.
      content(this)
      // The dismiss callback runs once as this branch leaves composition, i.e. on the hide.
      DisposableEffect(true) {
        onDispose {
          onDismissRequest()
        }
      }
    }
  }

}

/**
 * Hosts [Content] in a ComposeView added over [contentView]. show() adds the view and, when
 * [dismissOnBackPress], a back callback; dismiss() hides the content, and once the content reports
 * onDismissRequest the view and callback are removed and the dismiss listeners run.
 */
abstract class CoreModalWidget(
  private val contentView: FrameLayout,
  private val dismissOnBackPress: Boolean,
  private val onBackPressedDispatcher: OnBackPressedDispatcher
) : ModalWidget {

  /**
   * Compose state read inside setContent, so changing it recomposes Content; show() sets it and
   * dismiss() clears it.
   */
  private var visible by mutableStateOf(false)

  /**
   * Non-null from the first show() until onDismissed runs; it marks the modal as added to the
   * container.
   */
  private var composeView: ComposeView? = null

  private val showListeners = mutableListOf<ModalWidget.ModalListener>()

  private val dismissListeners = mutableListOf<ModalWidget.ModalListener>()

  /**
   * Always enabled, but registered only when dismissOnBackPress is set; a back press then hides
   * the modal.
   */
  private val backCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      dismiss()
    }
  }

  @Composable
  abstract fun Content(visible: Boolean, onDismissRequest: () -> Unit)

  override fun show(): ModalWidget {
    // A repeat show() while added reuses the view and does not add the back callback again; it
    // only sets visible and reruns the show listeners, and the queue gets the same modal back and
    // leaves it alone.
    if (composeView == null) {
      composeView = ComposeView(contentView.context).apply {
        setContent { Content(visible, ::onDismissed) }
      }
      // -1 is MATCH_PARENT for both sides, so the ComposeView covers the whole container.
      contentView.addView(composeView, FrameLayout.LayoutParams(-1, -1))
      if (dismissOnBackPress) onBackPressedDispatcher.addCallback(backCallback)
    }
    visible = true
    // Iterates over a copy, so a listener may add or remove listeners while it is being called.
    showListeners.toList().forEach { it.invoke(this) }
    return this
  }

  override fun dismiss() {
    // Only flips the state; the view and back callback are removed once Content calls
    // onDismissRequest.
    visible = false
  }

  /**
   * Becomes false right after dismiss(), even while the view is still added and hiding.
   */
  override fun isShowing(): Boolean = composeView != null && visible

  private fun onDismissed() {
    // Returns early on repeat calls, so teardown and dismiss listeners run once per show cycle.
    val view = composeView ?: return
    // Cleared before the listeners run, so a show() from a dismiss listener builds a fresh
    // ComposeView.
    composeView = null
    backCallback.remove()
    // Called while the composition disposes, so the view is removed afterwards.
    contentView.post { contentView.removeView(view) }
    // The queue's dismiss listener unregisters this modal's id here.
    dismissListeners.toList().forEach { it.invoke(this) }
  }

  override fun addOnShowListener(listener: ModalWidget.ModalListener): ModalWidget =
    apply { showListeners += listener }

  override fun removeOnShowListener(listener: ModalWidget.ModalListener): ModalWidget =
    apply { showListeners -= listener }

  override fun addOnDismissListener(listener: ModalWidget.ModalListener): ModalWidget =
    apply { dismissListeners += listener }

  override fun removeOnDismissListener(listener: ModalWidget.ModalListener): ModalWidget =
    apply { dismissListeners -= listener }
}
