/*
 * Activity base that inflates the binding type VB through ViewBindingUtil and shows its root as
 * the content view.
 */
package com.eltetor.code.android.base.binding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.eltetor.code.android.base.base.AbsActivity
import com.eltetor.code.android.base.util.ViewBindingUtil

abstract class BaseActivity<VB: ViewBinding>: AbsActivity() {

    /**
     * Set only in loadContentView; reading it earlier throws.
     */
    protected lateinit var mBinding: VB

    override fun loadContentView(inflater: LayoutInflater) {
        mBinding = ViewBindingUtil.inflateWithGeneric(this, inflater)
        setContentView(mBinding.root)
    }
}
