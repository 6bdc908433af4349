/*
 * Extension setters that replace the dialog state with a message and a LOADING, FAILURE or SUCCESS
 * type.
 */
package com.eltetor.code.android.widget.compose.util

import kotlinx.coroutines.flow.MutableStateFlow

fun MutableStateFlow<LoadingDialogData>.loading(message: String) {
    // Collectors such as loadingDialog see the change; StateFlow skips a value equal to the
    // current one.
    this.value = LoadingDialogData(message, LoadingType.LOADING)
}

fun MutableStateFlow<LoadingDialogData>.failure(message: String) {
    this.value = LoadingDialogData(message, LoadingType.FAILURE)
}

fun MutableStateFlow<LoadingDialogData>.success(message: String) {
    this.value = LoadingDialogData(message, LoadingType.SUCCESS)
}
