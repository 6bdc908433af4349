/*
 * Activity base whose content is Compose: loadContentView calls setContent and renders the
 * subclass's Content().
 */
package com.eltetor.code.android.base.compose

import android.view.LayoutInflater
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import com.eltetor.code.android.base.base.AbsActivity

abstract class BaseActivity: AbsActivity() {

    override fun loadContentView(inflater: LayoutInflater) {
        setContent(getCompositionContext()) {
            Content()
        }
    }

    /**
     * Null means no parent composition; override to link this UI to an existing
     * CompositionContext.
     */
    protected open fun getCompositionContext(): CompositionContext? {
        return null
    }

    @Composable
    protected abstract fun Content()
}
