/*
 * Fragment base that takes its content as a ready view from layout() or as a resource inflated
 * from layoutId().
 */
package com.eltetor.code.android.base.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltetor.code.android.base.base.AbsFragment
import com.eltetor.code.android.base.contract.ICommonLayout

abstract class BaseFragment: AbsFragment(), ICommonLayout {

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layout()?.let{
            return it
        }
        if (layoutId() <= layoutNullId()) {
            throw IllegalArgumentException("layout id is invalidate")
        }
        // The view is returned unattached; the container only supplies its layout params.
        return inflater.inflate(layoutId(), container, false)
    }

    open fun layout(): View? {
        return null
    }
}
