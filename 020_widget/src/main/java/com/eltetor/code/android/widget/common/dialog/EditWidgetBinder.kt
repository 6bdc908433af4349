/*
 * When invoked as a plain function, fills a validating edit widget from a dialog's edit
 * attributes: it hides the section, then sets the input, hint, subtitle, background and validator.
 */
package com.eltetor.code.android.widget.common.dialog

import com.eltetor.code.android.widget.common.input.CcValidatorEditWidget

internal class EditWidgetBinder(
    private val editWidget: CcValidatorEditWidget,
    private val attrs: CcActionDialogActionEditAttributeSet
) : () -> Unit {

    override fun invoke() {
        editWidget.showSection(false)
        editWidget.setInput(attrs.input, attrs.inputHint, true)
        editWidget.setInputSubtitle(attrs.inputSubtitle)
        editWidget.setInputBackground(attrs.inputBackgroundId)
        editWidget.setValidator(attrs.showValidator, attrs.validatorEmpty, attrs.validatorError)
    }
}
