/*
 * Holds the modals currently showing on one container, keyed by unique id.
 */
package com.eltetor.code.android.widget.compose.core

internal class ShowingModalWidgetManager {
  val modalMap: MutableMap<Long, ModalWidget> = mutableMapOf()
}
