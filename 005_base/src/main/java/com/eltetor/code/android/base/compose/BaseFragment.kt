/*
 * Fragment base that renders the subclass's Content() inside a new ComposeView used as the
 * fragment's view.
 */
package com.eltetor.code.android.base.compose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.eltetor.code.android.base.base.AbsFragment
import com.eltetor.code.android.base.contract.IComposeFragment

abstract class BaseFragment: AbsFragment(), IComposeFragment {

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return ComposeView(requireContext()).apply {
            // The disposal rule comes from getViewCompositionStrategy(), which subclasses may
            // override.
            setViewCompositionStrategy(getViewCompositionStrategy())
            setContent {
                this@BaseFragment.Content()
            }
        }
    }

    /**
     * Ties disposal to the view tree lifecycle owner, so the composition ends with the fragment's
     * view, not with the fragment itself.
     */
    override fun getViewCompositionStrategy(): ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed {
        return ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    }
}
