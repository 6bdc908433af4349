/*
 * Returns false with a null message for every input, ignoring the text.
 */
package com.eltetor.code.android.widget.common.input

internal object CcValidatorEditWidgetValidateInput5 : (CharSequence) -> Pair<Boolean, String?> {
    override fun invoke(param: CharSequence) = false to null
}
