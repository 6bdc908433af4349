/*
 * Dialog fragment base that hosts the subclass's Content() in a ComposeView returned as the
 * fragment's content view.
 */
package com.eltetor.code.android.base.compose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.eltetor.code.android.base.base.AbsDialogFragment
import com.eltetor.code.android.base.contract.IComposeFragment

abstract class BaseDialogFragment: AbsDialogFragment(), IComposeFragment {

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(getViewCompositionStrategy())
            setContent {
                // The qualified this picks the fragment's Content(), not a ComposeView member.
                this@BaseDialogFragment.Content()
            }
        }
    }

    /**
     * Disposes the composition when the view tree's lifecycle owner is destroyed, so it follows
     * the fragment's view lifecycle rather than the fragment.
     */
    override fun getViewCompositionStrategy(): ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed {
        return ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    }
}
