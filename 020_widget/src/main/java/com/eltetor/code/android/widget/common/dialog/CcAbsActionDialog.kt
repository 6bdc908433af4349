/*
 * An abstract dialog base that adds nothing to CcAbsDialog.
 */
package com.eltetor.code.android.widget.common.dialog

abstract class CcAbsActionDialog : CcAbsDialog()
