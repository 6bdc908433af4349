/*
 * Contract for a modal: show, dismiss and query it, and register show and dismiss listeners; the
 * add and remove methods return the modal for chaining.
 */
package com.eltetor.code.android.widget.compose.core

interface ModalWidget {

  fun show(): ModalWidget

  fun dismiss()

  fun isShowing(): Boolean

  fun interface ModalListener {

    fun invoke(modal: ModalWidget)
  }

  fun addOnShowListener(listener: ModalListener): ModalWidget

  fun removeOnShowListener(listener: ModalListener): ModalWidget

  fun addOnDismissListener(listener: ModalListener): ModalWidget

  fun removeOnDismissListener(listener: ModalListener): ModalWidget

}
