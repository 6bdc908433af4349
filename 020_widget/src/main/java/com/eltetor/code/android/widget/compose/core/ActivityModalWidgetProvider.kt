package com.eltetor.code.android.widget.compose.core

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher

/**
 * Provides the Activity content container and its back-press dispatcher.
 *
 * Note:
 * Only ComponentActivity or its subclass can use this class
 */
class ActivityModalWidgetProvider : ModalWidgetProvider {

    override fun provide(view: View): Pair<FrameLayout, OnBackPressedDispatcher> {
        // Searching from the root view finds the activity content frame from any attached view.
        val container = view.rootView.findViewById<FrameLayout>(android.R.id.content)
            ?: throw RuntimeException("View is not attached to Activity")
        // A context that is not a ComponentActivity, such as a wrapper, fails here even when the
        // view is attached.
        val componentActivity = container.context as? ComponentActivity
            ?: throw RuntimeException("view's rootView's context is not ComponentActivity")
        return container to componentActivity.onBackPressedDispatcher
    }
}
