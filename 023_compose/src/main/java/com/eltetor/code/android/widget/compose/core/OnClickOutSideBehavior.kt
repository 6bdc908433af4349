/*
 * Chooses how a tap on the mask outside the modal content is handled.
 */
package com.eltetor.code.android.widget.compose.core

enum class OnClickOutSideBehavior {
  NONE, DISMISS, PENETRATE
}
