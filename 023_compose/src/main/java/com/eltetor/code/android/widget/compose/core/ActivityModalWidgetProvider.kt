/*
 * Resolves, from any view in an Activity window, its content FrameLayout and the
 * ComponentActivity's OnBackPressedDispatcher, throwing RuntimeException if either is missing.
 */
package com.eltetor.code.android.widget.compose.core

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher

class ActivityModalWidgetProvider : ModalWidgetProvider {
    // 从 rootView 中查找 Activity 的 content 布局及其返回键分发器

    override fun provide(view: View): Pair<FrameLayout, OnBackPressedDispatcher> {
        // A detached view is its own rootView, so the content lookup fails and throws.
        val contentView = view.rootView.findViewById<FrameLayout>(android.R.id.content)
            ?: throw RuntimeException("View is not attached to Activity")
        val activity = contentView.context as? ComponentActivity
            ?: throw RuntimeException("view's rootView's context is not ComponentActivity")
        return contentView to activity.onBackPressedDispatcher
    }
}
