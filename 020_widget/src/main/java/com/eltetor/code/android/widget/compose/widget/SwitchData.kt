/*
 * Holds a switch's checked state plus the icon and description for each state.
 */
package com.eltetor.code.android.widget.compose.widget

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * Lets Compose skip recomposition when an equal instance is passed.
 */
@Immutable
data class SwitchData(
    val checked: Boolean = false, @DrawableRes val checkIcon: Int,
    @DrawableRes val uncheckIcon: Int,
    val checkDescription: String = "",
    val uncheckDescription: String = ""
)
