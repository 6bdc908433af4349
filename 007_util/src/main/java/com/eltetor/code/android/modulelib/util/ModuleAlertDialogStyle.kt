/*
 * Mutable dialog style values: position defaults to 2, and every color defaults to an empty
 * string.
 */
package com.eltetor.code.android.modulelib.util

data class ModuleAlertDialogStyle(
    var position: Int? = 2,
    var backgroundColor: String? = "",
    var dividerColor: String? = "",
    var titleColor: String? = "",
    var messageColor: String? = "",
    var sureTextColor: String? = "",
)
