/*
 * Creates modal widgets on a host view that a ModalWidgetProvider supplies, and keeps track of
 * showing modals for each host so that showing a modal dismisses any showing modal with the same
 * unique id. animateModal and stillModal differ only in the widget class they build and the
 * enter/exit transitions. Both require an attached view and register the widget with the per-host
 * manager before returning it.
 */
package com.eltetor.code.android.widget.compose.core

import android.os.SystemClock
import android.view.View
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import com.eltetor.code.android.widget.R
import com.eltetor.code.android.widget.compose.theme.WidgetColor
import androidx.compose.ui.graphics.Color

val DefaultModalWidgetProvider = ActivityModalWidgetProvider()

typealias ModalUniqueId = Long

/**
 * Attaches show and dismiss listeners that keep the host's modalMap holding at most one showing
 * modal per id.
 */
private fun handleModalWidgetQueue(hostView: View, modal: ModalWidget, uniqueId: ModalUniqueId) {
    // The manager is stored in the host view's tag, created on first use, so every modal on the
    // same host shares one map.
    val mgr = hostView.getTag(R.id.tag_compose_modal_widget) as? ShowingModalWidgetManager
        ?: ShowingModalWidgetManager().apply {
            hostView.setTag(R.id.tag_compose_modal_widget, this)
        }
    modal.addOnShowListener {
        // put returns the modal previously stored under this id, which is dismissed. For example,
        // two modals shown with id 5 leave only the second visible.
        mgr.modalMap.put(uniqueId, it)?.dismiss()
    }.addOnDismissListener {
        // Removes the entry only if it still points to this modal, so dismissing a replaced modal
        // never unregisters its replacement.
        if (mgr.modalMap[uniqueId] == it) {
            mgr.modalMap.remove(uniqueId)
        }
    }
}

/**
 * show animate modal
 */
fun View.animateModal(
    dismissOnBackPress: Boolean,
    modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
    onClickOutSideBehavior: OnClickOutSideBehavior = OnClickOutSideBehavior.DISMISS,
    modalMaskBackgroundColor: Color = WidgetColor.black50,
    modalUniqueId: ModalUniqueId = SystemClock.elapsedRealtimeNanos() /*show新Modal，关掉旧Modal*/,
    exit: ExitTransition = fadeOut(tween(), 0f),
    enter: EnterTransition = fadeIn(tween(), 0f),
    content: @Composable AnimatedVisibilityScope.(ModalWidget) -> Unit,
): ModalWidget {
    // The provider is only reached for an attached view; otherwise the call fails immediately.
    if (!isAttachedToWindow) throw RuntimeException("View is not attached to window")
    val (hostView, backPressedDispatcher) = modalWidgetProvider.provide(this)
    val widget = AnimateModalWidget(
        hostView,
        dismissOnBackPress,
        backPressedDispatcher,
        onClickOutSideBehavior,
        modalMaskBackgroundColor,
        exit,
        enter,
        content
    )
    handleModalWidgetQueue(hostView, widget, modalUniqueId)
    return widget
}

/**
 * Same flow as animateModal, but it builds a StillModalWidget and takes no transitions.
 */
fun View.stillModal(
    dismissOnBackPress: Boolean,
    modalWidgetProvider: ModalWidgetProvider = DefaultModalWidgetProvider,
    onClickOutSideBehavior: OnClickOutSideBehavior = OnClickOutSideBehavior.DISMISS,
    modalMaskBackgroundColor: Color = WidgetColor.black50,
    modalUniqueId: ModalUniqueId = SystemClock.elapsedRealtimeNanos(),
    content: @Composable (ModalWidget) -> Unit
): ModalWidget {
    if (!isAttachedToWindow) throw RuntimeException("View is not attached to window")
    val (hostView, backPressedDispatcher) = modalWidgetProvider.provide(this)
    val widget = StillModalWidget(
        hostView,
        dismissOnBackPress,
        backPressedDispatcher,
        onClickOutSideBehavior,
        modalMaskBackgroundColor,
        content
    )
    handleModalWidgetQueue(hostView, widget, modalUniqueId)
    return widget
}
