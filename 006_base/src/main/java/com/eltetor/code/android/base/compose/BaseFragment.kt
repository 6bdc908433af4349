/*
 * Builds a fragment's view in Compose: each getContentView call makes a fresh ComposeView, gives
 * it this class's composition strategy, then the subclass's Content.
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

    /**
     * 创建一个 ComposeView，并为它设置组合策略和组合内容。
     */
    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return ComposeView(requireContext()).also {
            it.setViewCompositionStrategy(viewCompositionStrategy)
            it.setContent { Content() }
        }
    }

    /**
     * Narrows the interface's type; the getter returns the same singleton object, so disposal
     * follows the destruction of the view tree's lifecycle owner.
     */
    override val viewCompositionStrategy: ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        get() = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

}
