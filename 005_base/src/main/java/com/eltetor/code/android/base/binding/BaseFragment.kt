/*
 * Fragment base that inflates binding VB from its generic argument, with the optional container,
 * and returns the root as content.
 */
package com.eltetor.code.android.base.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.eltetor.code.android.base.base.AbsFragment
import com.eltetor.code.android.base.util.ViewBindingUtil

abstract class BaseFragment<VB: ViewBinding>: AbsFragment() {

    /**
     * Assigned in getContentView; reading it earlier throws because it is lateinit.
     */
    protected lateinit var mBinding: VB

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        mBinding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return mBinding.root
    }

}
