/*
 * Builds a dialog fragment's view in Compose: getContentView makes a new ComposeView, applies the
 * strategy from IComposeFragment, then renders the subclass's Content.
 */
package com.eltetor.code.android.base.compose

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.eltetor.code.android.base.base.AbsDialogFragment
import com.eltetor.code.android.base.contract.IComposeFragment

abstract class BaseDialogFragment: AbsDialogFragment(),
    IComposeFragment {

    /**
     * 创建一个 ComposeView，并为它设置组合策略和组合内容。
     */
    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // requireContext throws if the fragment is not attached, so this works only after
        // attachment.
        return ComposeView(requireContext()).also {
            // This strategy disposes the composition when the view tree's lifecycle owner is
            // destroyed, not when the view detaches from its window.
            it.setViewCompositionStrategy(viewCompositionStrategy)
            it.setContent { Content() }
        }
    }

    /**
     * Compose View 的默认策略。
     */
    override val viewCompositionStrategy: ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        get() = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
}
