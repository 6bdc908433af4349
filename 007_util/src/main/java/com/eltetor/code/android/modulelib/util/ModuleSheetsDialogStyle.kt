/*
 * Mutable style settings for a sheets dialog; position defaults to 2 and the colors to empty.
 */
package com.eltetor.code.android.modulelib.util

data class ModuleSheetsDialogStyle(
    var position: Int? = 2,
    var backgroundColor: String? = "",
    var dividerColor: String? = "",
    var itemTitleColor: String? = ""
)
