/*
 * Immutable switch state: a checked flag defaulting to false, two required drawable resource ids,
 * and two descriptions defaulting to empty.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class SwitchData(
    val checked: Boolean = false,
    @DrawableRes
    val checkIcon: Int,
    @DrawableRes
    val uncheckIcon: Int,
    val checkDescription: String = "",
    val uncheckDescription: String = ""
)
