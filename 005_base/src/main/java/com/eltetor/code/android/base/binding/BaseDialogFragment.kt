/*
 * Dialog fragment base that inflates binding VB from its generic argument and returns the root as
 * the fragment's content.
 */
package com.eltetor.code.android.base.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.eltetor.code.android.base.base.AbsDialogFragment
import com.eltetor.code.android.base.util.ViewBindingUtil

abstract class BaseDialogFragment<VB: ViewBinding>: AbsDialogFragment() {

    /**
     * Filled in getContentView and unusable before that call.
     */
    protected lateinit var mBinding: VB

    override fun getContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        mBinding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false)
        return mBinding.root
    }

}
