/*
 * Sets click and long-click listeners that run the given block through the 500 ms throttle
 * wrappers.
 */
@file:JvmName("ViewClickUtilsKt")

package com.eltetor.code.android.widget.util

import android.view.View

inline fun View.preventRepeatedClick(crossinline block: () -> Unit) = setOnClickListener(ViewClickUtils { block() })

inline fun View.preventRepeatedLongClick(crossinline block: () -> Boolean) = setOnLongClickListener(ViewLongClickUtils { block() })
