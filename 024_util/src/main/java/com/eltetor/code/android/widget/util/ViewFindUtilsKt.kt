/*
 * Generic findViewById shortcuts for views and activities, with the view type inferred from the
 * call site.
 */
@file:JvmName("ViewFindUtilsKt")

package com.eltetor.code.android.widget.util

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

inline fun <T : View> View.findView(@IdRes id: Int): T = this.findViewById(id)

inline fun <T : View> Activity.findView(@IdRes id: Int): T = this.findViewById(id)
