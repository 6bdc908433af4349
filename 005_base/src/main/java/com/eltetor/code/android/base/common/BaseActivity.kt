/*
 * Activity base for plain layouts: loadContentView prefers a view from layout(), else inflates
 * layoutId() from ICommonLayout.
 */
package com.eltetor.code.android.base.common

import android.view.LayoutInflater
import android.view.View
import com.eltetor.code.android.base.base.AbsActivity
import com.eltetor.code.android.base.contract.ICommonLayout

/**
 * just for common view layout
 */
abstract class BaseActivity: AbsActivity(), ICommonLayout {

    override fun loadContentView(inflater: LayoutInflater) {
        layout()?.let {
            setContentView(it)
            return
        }
        // Ids at or below layoutNullId() count as unset, so a subclass supplying neither throws
        // here.
        if (layoutId() <= layoutNullId()) {
            throw IllegalArgumentException("layout id is invalidate")
        }
        setContentView(inflater.inflate(layoutId(), null))
    }

    open fun layout(): View? {
        return null
    }
}
