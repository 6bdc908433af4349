package com.eltetor.code.android.mediaselector.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.eltetor.code.android.base.binding.BaseActivity
import com.eltetor.code.android.mediaselector.MediaPageStyle
import com.eltetor.code.android.mediaselector.MediaSelectorConfig
import com.eltetor.code.android.tool.CcToolUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseMediaActivity<VB : ViewBinding> : BaseActivity<VB>() {
    @JvmField
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * The tool utilities are installed before the content view, so bindings can use them.
     */
    override fun contentViewBefore(savedInstanceState: Bundle?): Boolean {
        CcToolUtils.install(this.application)
        return super.contentViewBefore(savedInstanceState)
    }

    /**
     * Final so subclasses cannot skip clearing the disposables; clearing them cancels any pending
     * media queries.
     */
    final override fun onDestroy() {
        super.onDestroy()
        this.disposables.clear()
    }

    fun getPageStyle(): MediaPageStyle {
        return MediaSelectorConfig.getThemeData(this)
    }
}
